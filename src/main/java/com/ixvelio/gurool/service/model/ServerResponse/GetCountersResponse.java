/*
 * Response holding two integer counters read from the JSON keys matches and messages, with plain
 * getters and setters.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.squareup.moshi.Json;

public class GetCountersResponse {
    /**
     * An int field that is never assigned keeps Java's default of 0.
     */
    @Json(name = "matches")
    private int matches;

    @Json(name = "messages")
    private int messages;

    public int getMatches() {
        return matches;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public int getMessages() {
        return messages;
    }

    public void setMessages(int messages) {
        this.messages = messages;
    }
}
