/*
 * Response holding one immutable flag that reports whether dismissing the match succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class DismissMatchResponse {
    public final boolean success;

    public DismissMatchResponse(boolean success) {
        this.success = success;
    }
}
