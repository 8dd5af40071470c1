package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Chat;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * The user's chats, read from the "data" key.
 */
public class GetChatsResponse {
    @Json(name = "data")
    private List<Chat> data;

    /**
     * Null when the response body has no "data" key. setData can replace the list after parsing.
     */
    public List<Chat> getData() {
        return data;
    }

    public void setData(List<Chat> data) {
        this.data = data;
    }
}
