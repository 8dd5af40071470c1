/*
 * Reads and writes the app's single stored user in the local database. getUser queues the read on
 * this instance's single-thread executor and posts the result to LiveData. setUser, setUserPhoto
 * and setUserByUserProfile instead return RxJava Observables that run on the io scheduler and
 * deliver on the Android main thread. The two photo methods share setPhotos, which copies photos
 * and avatar from a UserProfile onto the stored user, and they differ only in what they emit.
 */
package com.ixvelio.gurool.service.repository.datasource.local;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.UserDatasource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class UserLocalDataSource implements UserDatasource {
    private final ExecutorService service;
    private final Context context;

    public UserLocalDataSource(Context context) {
        this.context = context;
        this.service = Executors.newSingleThreadExecutor();
    }


    @Override
    public LiveData<User> getUser() {
        MutableLiveData<User> getUserLiveData;

        getUserLiveData = new MutableLiveData<>();
        service.submit(() -> {
            try {
                User user = AppDatabase.getAppDatabase(context).userDao().getUser();
                // A stored user without an avatar gets an empty Avatar, so observers receive a
                // non-null avatar whenever a user exists. A missing user is posted as null.
                if (user != null && user.avatar == null) user.avatar = new Avatar();

                getUserLiveData.postValue(user);
            } catch (Exception e) {
                Timber.e(e);
            }
        });
        return getUserLiveData;
    }

    @Override
    public Observable<BlockUserResponse> blockUser(String id) {
        return null;
    }

    /**
     * Inserts the user and then reads it back, so the emitted User is what the database returns
     * after the insert, not the object passed in.
     */
    public Observable<User> setUser(User user) {
        return Observable.fromCallable(() -> {
            AppDatabase.getAppDatabase(context).userDao().insert(user);
            return AppDatabase.getAppDatabase(context).userDao().getUser();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the updated User produced by setPhotos.
     */
    public Observable<User> setUserPhoto(UserProfile profile) {
        return Observable.fromCallable(() -> setPhotos(profile)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the profile that was passed in, once its photos and avatar are stored, so a chain can
     * continue with the profile.
     */
    public Observable<UserProfile> setUserByUserProfile(UserProfile profile) {
        return Observable.fromCallable(() -> {
            setPhotos(profile);
            return profile;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Performs a read-modify-write on the stored user and runs on whatever thread calls it, which
     * is why both callers wrap it in fromCallable on the io scheduler. If no user is stored,
     * user.setPhotos throws a NullPointerException, which reaches subscribers as onError.
     */
    private User setPhotos(UserProfile profile){
        User user = AppDatabase.getAppDatabase(context).userDao().getUser();
        user.setPhotos(profile.getPhotoStrings());
        user.setAvatar(profile.getAvatar());
        AppDatabase.getAppDatabase(context).userDao().insert(user);
        return user;
    }
}
