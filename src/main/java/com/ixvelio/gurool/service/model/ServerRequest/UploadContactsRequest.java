/*
 * Request body wrapping a list of contact strings to upload, kept as the passed reference.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

import java.util.List;

public class UploadContactsRequest {
    private final List<String> contacts;

    public UploadContactsRequest(List<String> contacts) {
        this.contacts = contacts;
    }
}
