/*
 * Response holding one immutable flag that reports whether blocking succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class BlockUserResponse {
    public final boolean success;

    public BlockUserResponse(boolean success) {
        this.success = success;
    }
}
