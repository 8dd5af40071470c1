/*
 * Response holding one immutable flag that reports whether matching the contacts succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class MatchContactsResponse {
    public final boolean success;

    public MatchContactsResponse(boolean success) {
        this.success = success;
    }
}
