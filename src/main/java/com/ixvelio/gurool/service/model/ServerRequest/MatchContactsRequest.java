/*
 * Request body naming two contacts to be matched with each other, both fixed at construction.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

import com.ixvelio.gurool.service.model.Contact;

public class MatchContactsRequest {
    private final Contact matchee1;
    private final Contact matchee2;

    public MatchContactsRequest(Contact matchee1, Contact matchee2) {
        this.matchee1 = matchee1;
        this.matchee2 = matchee2;
    }
}
