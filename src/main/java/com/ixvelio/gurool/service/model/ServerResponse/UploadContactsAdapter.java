/*
 * Moshi adapter turning a JSON object of contacts into an upload response, with the blocked list
 * left null.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Contact;
import com.squareup.moshi.FromJson;

import java.util.Map;

public class UploadContactsAdapter {

    @FromJson UploadContactsResponse uploadContactsResponseFromJson(Map<String, Contact> data) {
        return new UploadContactsResponse(data, null);
    }
}
