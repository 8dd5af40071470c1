package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Retrofit 2 REST client interface that uploads a request body to a given AWS URL
 */

public interface AWSUpload {
    @PUT
    Call<ResponseBody> uploadToAWS(@Url String url, @Body RequestBody requestBody);
}
