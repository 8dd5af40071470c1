package com.ixvelio.gurool.service.model.ServerRequest;

import com.squareup.moshi.Json;

/**
 * Request body for a new chat message, sent under the "message" key.
 */
public class SendChatMessageRequest {
    @Json(name = "message")
    private String message;

    public SendChatMessageRequest(String message) {
        this.message = message;
    }
}
