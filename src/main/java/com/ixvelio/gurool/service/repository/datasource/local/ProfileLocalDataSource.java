/*
 * Local profile data source whose working method, updateLocalUserPicture, copies the avatar and
 * photo list from a UserProfile onto the stored user record. The user DAO is fetched once in the
 * constructor and reused. The update is lazy: nothing touches the database until a subscriber
 * arrives. The read-modify-write then runs on the RxJava io scheduler, and the profile is emitted
 * on the Android main thread.
 */
package com.ixvelio.gurool.service.repository.datasource.local;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserDao;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.ProfileDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProfileLocalDataSource implements ProfileDataSource {

    /**
     * Obtained once at construction from AppDatabase.getAppDatabase(context), so every call on
     * this instance uses the same DAO.
     */
    private UserDao userDao;

    public ProfileLocalDataSource(Context context){
        userDao = AppDatabase.getAppDatabase(context).userDao();
    }

    @Override
    public Observable<UserProfile> saveProfile(UserProfile profile) {
        return null;
    }

    @Override
    public Observable<AskToMatchResponse> requestMatch(String matcherId, String matcheeId) {
        return null;
    }

    @Override
    public Observable<UserProfile> uploadProfilePic(String photoPath) {
        return null;
    }

    @Override
    public LiveData<UserProfile> getProfile(String id) {
        return null;
    }

    @Override
    public LiveData<OthersMutualContacts> getMutualContactsUnregistered(String userId) {
        return null;
    }

    /**
     * Performs a read-modify-write on the stored user: fetch it, overwrite its avatar and photos,
     * then insert it again. Other fields keep the values that were read. If getUser returns null,
     * or the profile has no avatar, the NullPointerException reaches the subscriber as onError,
     * because fromCallable turns thrown exceptions into error signals.
     */
    public Observable<UserProfile> updateLocalUserPicture(UserProfile profile) {
        return Observable.fromCallable(() -> {
            User user = userDao.getUser();
            // A new Avatar is built from the profile avatar's url, rather than reusing the
            // profile's Avatar object as UserLocalDataSource.setPhotos does.
            user.setAvatar(new Avatar((profile.getAvatar().url)));
            user.setPhotos(profile.getPhotoStrings());
            userDao.insert(user);
            return profile;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
