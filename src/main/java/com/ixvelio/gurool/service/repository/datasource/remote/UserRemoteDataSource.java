/*
 * Bridges the user data source contract to the remote user API. The constructor builds a Retrofit
 * proxy of the user endpoints once. Each method wraps one call in an RxJava type that does the
 * network work on the io scheduler and delivers results on the Android main thread.
 */
package com.ixvelio.gurool.service.repository.datasource.remote;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.repository.datasource.UserDatasource;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.UserEndpointService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class UserRemoteDataSource implements UserDatasource {
    private final UserEndpointService endpointService;

    public UserRemoteDataSource(Context context) {
        Retrofit retrofit = RetrofitHelper.getInstance(context).provideRetrofit();
        endpointService = retrofit.create(UserEndpointService.class);
    }

    @Override
    public LiveData<User> getUser() {
        return null;
    }

    @Override
    public Observable<BlockUserResponse> blockUser(String userId) {
        // The blocking execute() runs inside fromCallable on the io thread. Only the HTTP success
        // flag is kept, and an IOException reaches subscribers as onError.
        return Observable.fromCallable(() -> {
            Response<BlockUserResponse> blockUserResponse = endpointService.blockById(userId).execute();
            return new BlockUserResponse(blockUserResponse.isSuccessful());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                ;
    }

    public Single<Boolean> hasMutualContacts(String userId) {
        return
                endpointService.hasMutualContacts(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(responseBody -> {
                    if (responseBody != null) {
                        JSONObject json = new JSONObject(responseBody.string());
                        // A missing total counts as 0, so {"total":3} gives true and {} gives
                        // false; malformed JSON is emitted as an error.
                        return json.optInt("total", 0) > 0;
                    } else return false;
                });

    }
}
