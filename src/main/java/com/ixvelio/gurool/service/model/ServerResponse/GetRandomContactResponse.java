/*
 * Response wrapping one contact returned by the random-contact lookup, fixed at construction.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Contact;

public class GetRandomContactResponse {
    public final Contact contact;

    public GetRandomContactResponse(Contact contact) {
        this.contact = contact;
    }
}
