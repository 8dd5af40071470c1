/*
 * Declares user calls; UserRemoteDataSource uses blockById and hasMutualContacts.
 */
package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface UserEndpointService {
    @PUT("users/blocks/{userId}")
    Call<BlockUserResponse> blockById(@Path("userId") String id);

    /**
     * Shares the blocks path template with blockById, with the phone string filling the same
     * segment.
     */
    @PUT("users/blocks/{phone}")
    Call<BlockUserResponse> blockByPhone(@Path("phone") String phone);

    /**
     * Returns a Single of the raw body, so Retrofit needs an RxJava call adapter. size=1 fetches
     * one entry because the caller reads only the total.
     */
    @GET("users/{userId}/contacts/mutual?size=1")
    Single<ResponseBody> hasMutualContacts(@Path("userId") String id);
}
