/*
 * Response holding uploaded contacts keyed by string plus a list of blocked entries, mapped from
 * the JSON keys contacts and blocked.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Contact;
import com.squareup.moshi.Json;

import java.util.List;
import java.util.Map;

public class UploadContactsResponse {
    @Json(name = "contacts")
    private Map<String, Contact> contacts;

    @Json(name = "blocked")
    private List<String> blocked;

    public Map<String, Contact> getContacts() {
        return contacts;
    }

    public List<String> getBlocked() {
        return blocked;
    }

    /**
     * Both references are stored as passed; the adapter path passes null for blocked, so
     * getBlocked can return null.
     */
    public UploadContactsResponse(Map<String, Contact> contacts, List<String> blocked) {
        this.contacts = contacts;
        this.blocked = blocked;
    }

}
