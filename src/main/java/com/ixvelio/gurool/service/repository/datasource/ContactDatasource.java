/*
 * Declares how contacts are supplied: the full list, or one random contact, each built from its
 * own request object. Both results come back as Android LiveData, so observers receive the value
 * whenever an implementation posts it.
 */
package com.ixvelio.gurool.service.repository.datasource;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.ServerRequest.GetContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.GetRandomContactRequest;
import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetRandomContactResponse;

public interface ContactDatasource {
    LiveData<GetContactsResponse> getContacts(GetContactsRequest request);

    LiveData<GetRandomContactResponse> getRandomContact(GetRandomContactRequest request);
}
