/*
 * Response holding one immutable flag that reports whether deleting the chat succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class ChatDeleteResponse {
    public final boolean success;

    public ChatDeleteResponse(boolean success) {
        this.success = success;
    }
}
