/*
 * Response holding one immutable flag that reports whether rejecting the match succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class RejectMatchResponse {
    public final boolean success;

    public RejectMatchResponse(boolean success) {
        this.success = success;
    }
}
