package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.ChatMessage;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * The messages of one chat, read from the "data" key.
 */
public class GetChatMessagesResponse {
    @Json(name = "data")
    private List<ChatMessage> data;

    /**
     * Null when the response body has no "data" key.
     */
    public List<ChatMessage> getData() {
        return data;
    }
}
