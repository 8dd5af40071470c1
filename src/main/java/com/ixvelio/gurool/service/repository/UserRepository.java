/*
 * Keeps the User in a local source and sends block and mutual-contact checks to a remote one.
 * getUser, setUser and setUserByUserProfile use the local source. blockUser and hasMutualContacts
 * use the remote source. Both sources are built from the Application in the constructor.
 */
package com.ixvelio.gurool.service.repository;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.UserDatasource;
import com.ixvelio.gurool.service.repository.datasource.local.UserLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.UserRemoteDataSource;

import io.reactivex.Observable;
import io.reactivex.Single;

public class UserRepository implements UserDatasource {

    private final UserLocalDataSource userLocalDataSource;

    private final UserRemoteDataSource userRemoteDataSource;

    public UserRepository(Application application) {
        this.userLocalDataSource = new UserLocalDataSource(application);
        this.userRemoteDataSource = new UserRemoteDataSource(application);
    }
    @Override
    public LiveData<User> getUser() {
       return userLocalDataSource.getUser();
    }

    @Override
    public Observable<BlockUserResponse> blockUser(String userId) {
        return userRemoteDataSource.blockUser(userId);
    }

    /**
     * This returns a Single, so a subscriber receives exactly one Boolean or an error.
     */
    public Single<Boolean> hasMutualContacts(String userId){
        return userRemoteDataSource.hasMutualContacts(userId);
    }

    public Observable<User> setUser(User user) {
        return userLocalDataSource.setUser(user);
    }

    /**
     * This takes a UserProfile instead of a User and passes it straight to the local source, which
     * returns the resulting Observable.
     */
    public Observable<UserProfile> setUserByUserProfile(UserProfile userProfile) {
        return userLocalDataSource.setUserByUserProfile(userProfile);
    }
}
