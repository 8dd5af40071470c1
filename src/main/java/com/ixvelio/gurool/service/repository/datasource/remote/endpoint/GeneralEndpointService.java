package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.ServerRequest.RegisterDeviceRequest;
import com.ixvelio.gurool.service.model.ServerResponse.RegisterDeviceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

/**
 * Retrofit 2 REST client interface that defines all APIs to be performed
 * with the general service
 *
 */

public interface GeneralEndpointService {
    /**
     * Registers this device for the signed-in user; the device details travel in the body.
     */
    @PUT("users/devices")
    Call<RegisterDeviceResponse> registerDevice(@Body RegisterDeviceRequest registerDeviceRequest);
}
