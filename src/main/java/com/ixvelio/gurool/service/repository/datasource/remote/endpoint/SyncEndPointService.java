/*
 * Declares a Retrofit GET of users/contacts, the same path MatchEndpointService.getContacts uses.
 */
package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SyncEndPointService {
    @GET("users/contacts")
    Call<GetContactsResponse> getContacts();
}
