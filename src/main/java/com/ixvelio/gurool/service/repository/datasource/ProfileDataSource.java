/*
 * Declares profile operations: saving a profile, requesting a match between two user ids,
 * uploading a profile picture from a path, and reading profile or mutual-contact data by id. The
 * writes return RxJava Observables, while the two reads return Android LiveData.
 */
package com.ixvelio.gurool.service.repository.datasource;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.UserProfile;

import io.reactivex.Observable;

public interface ProfileDataSource {
    Observable<UserProfile> saveProfile(UserProfile profile);
    Observable<AskToMatchResponse> requestMatch(String matcherId, String matcheeId);
    Observable<UserProfile> uploadProfilePic(String photoPath);
    LiveData<UserProfile> getProfile(String id);
    LiveData<OthersMutualContacts> getMutualContactsUnregistered(String userId);

}
