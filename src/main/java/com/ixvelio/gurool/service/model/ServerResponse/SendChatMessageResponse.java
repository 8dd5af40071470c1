/*
 * Response holding one immutable flag that reports whether sending the message succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class SendChatMessageResponse {
    public final boolean success;

    public SendChatMessageResponse(boolean success) {
        this.success = success;
    }
}
