/*
 * Request body naming a single contact, held in the field matchee2, for a suggested match.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

import com.ixvelio.gurool.service.model.Contact;

public class SuggestMatchRequest {
    private final Contact matchee2;

    public SuggestMatchRequest(Contact matchee2) {
        this.matchee2 = matchee2;
    }
}
