/*
 * Declares access to the current user as Android LiveData, taking no id, and blocking another user
 * by id as an RxJava Observable.
 */
package com.ixvelio.gurool.service.repository.datasource;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.User;

import io.reactivex.Observable;

public interface UserDatasource {
    LiveData<User> getUser();
    Observable<BlockUserResponse> blockUser(String id);
}
