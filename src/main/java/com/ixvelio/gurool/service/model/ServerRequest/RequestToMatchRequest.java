/*
 * Request body pairing the contact who does the matching with the contact to be matched, both
 * immutable.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

import com.ixvelio.gurool.service.model.json.ContactJson;

public class RequestToMatchRequest {
    private final ContactJson matcher;
    private final ContactJson matchee;

    public RequestToMatchRequest(ContactJson matcher, ContactJson matchee) {
        this.matcher = matcher;
        this.matchee = matchee;
    }
}
