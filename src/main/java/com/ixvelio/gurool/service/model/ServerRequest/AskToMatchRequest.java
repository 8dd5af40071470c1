/*
 * Request body carrying the contact who asks to be matched, held in one immutable field.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

import com.ixvelio.gurool.service.model.json.ContactJson;

public class AskToMatchRequest {
    private final ContactJson matcher;

    public AskToMatchRequest(ContactJson matcher) {
        this.matcher = matcher;
    }
}
