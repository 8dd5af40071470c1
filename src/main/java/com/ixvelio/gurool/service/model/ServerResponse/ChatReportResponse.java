/*
 * Response holding one immutable flag that reports whether the chat report succeeded.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class ChatReportResponse {
    public final boolean success;

    public ChatReportResponse(boolean success) {
        this.success = success;
    }
}
