/*
 * Request body holding the reason a chat is reported, read and written under the JSON key reason.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

import com.squareup.moshi.Json;

public class ChatReportRequest {
    @Json(name = "reason")
    private String reason;

    public ChatReportRequest(String reason) {
        this.reason = reason;
    }
}
