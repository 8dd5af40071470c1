/*
 * Response wrapper whose single field, read from the JSON key data, holds the fetched chat and is
 * exposed through a getter and setter.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Chat;
import com.squareup.moshi.Json;

public class GetChatResponse {
    @Json(name = "data")
    private Chat data;

    public Chat getData() {
        return data;
    }

    public void setData(Chat data) {
        this.data = data;
    }
}
