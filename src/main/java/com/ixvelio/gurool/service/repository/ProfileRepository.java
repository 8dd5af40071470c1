/*
 * Serves profile data. Profile reads and reads of unregistered mutual contacts come from the
 * remote source as LiveData. Uploads, match requests, saving, friend lists and updates return
 * RxJava Observables. uploadProfilePic is the one method that uses both injected sources: it
 * chains the remote upload into a local update of the stored user picture. Every other call goes
 * to the remote source alone.
 */
package com.ixvelio.gurool.service.repository;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.ProfileDataSource;
import com.ixvelio.gurool.service.repository.datasource.local.ProfileLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.ProfileRemoteDataSource;

import io.reactivex.Observable;

public class ProfileRepository implements ProfileDataSource {

    private final ProfileRemoteDataSource remoteDataSource;

    private final ProfileLocalDataSource localDataSource;

    public ProfileRepository(ProfileRemoteDataSource remoteProfileDataSource, ProfileLocalDataSource localProfileDataSource) {
        this.remoteDataSource = remoteProfileDataSource;
        this.localDataSource = localProfileDataSource;
    }

    @Override
    public LiveData<UserProfile> getProfile(String userId) {
        return remoteDataSource.getProfile(userId);
    }

    @Override
    public LiveData<OthersMutualContacts> getMutualContactsUnregistered(String userId) {
        return remoteDataSource.getMutualContactsUnregistered(userId);
    }

    @Override
    public Observable<UserProfile> uploadProfilePic(String photoPath) {
        // flatMap waits for the remote upload to emit a UserProfile and hands it to
        // updateLocalUserPicture, whose Observable becomes the result. If the upload errors, the
        // local update never runs and the error reaches the subscriber.
        return remoteDataSource
                .uploadProfilePic(photoPath)
                .flatMap(localDataSource::updateLocalUserPicture);
    }

    @Override
    public Observable<AskToMatchResponse> requestMatch(String matcherId, String matcheeId) {
        // The ids are forwarded in the same order they are received, matcher first and then
        // matchee.
        return remoteDataSource.requestMatch(matcherId, matcheeId);
    }
    
    @Override
    public Observable<UserProfile> saveProfile(UserProfile userProfile) {
        return remoteDataSource.saveProfile(userProfile);
    }

    /**
     * The friend list is looked up by user id.
     */
    public Observable<Friends> getFriendList(String userId) {
        return remoteDataSource.getFriendList(userId);
    }

    public Observable<UserProfile> uploadProfilePicture(UserProfile user, String path, int position) {
        // Unlike uploadProfilePic, this takes the current UserProfile and a position, and it skips
        // the local picture update.
        return remoteDataSource.uploadProfilePicture(user, path, position);
    }

    public Observable<UserProfile> updateProfile(UserProfile userProfile) {
        // saveProfile and updateProfile both send a UserProfile to the server, but each calls a
        // different remote method.
        return remoteDataSource.updateProfile(userProfile);
    }

}
