/*
 * Response holding one immutable flag that reports whether the approval succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class ApproveMatchResponse {
    public final boolean success;

    public ApproveMatchResponse(boolean success) {
        this.success = success;
    }
}
