package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Contact;
import com.squareup.moshi.Json;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contacts keyed by phone number, plus the blocked numbers; the same shape as
 * UploadContactsResponse.
 */
public class GetContactsResponse {
    @Json(name = "contacts")
    private Map<String, Contact> contacts;

    @Json(name = "blocked")
    private List<String> blocked;

    /**
     * Keys the given contacts by phone; blocked stays null.
     */
    public GetContactsResponse(List<Contact> contactList) {
        contacts = new HashMap<>();
        for (Contact c : contactList) {
            // The map is keyed by phone, so with two contacts sharing a phone the later one wins.
            // A null phone becomes the HashMap's null key.
            contacts.put(c.phone, c);
        }
    }

    public Map<String, Contact> getContacts() {
        return contacts;
    }

    /**
     * May be null, for instance when built from local contacts.
     */
    public List<String> getBlocked() {
        return blocked;
    }
}
