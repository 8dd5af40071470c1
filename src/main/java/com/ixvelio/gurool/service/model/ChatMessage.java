package com.ixvelio.gurool.service.model;

import android.support.annotation.NonNull;

import com.ixvelio.gurool.util.DateUtils;

import java.util.Date;

/**
 * A message in a chat. The natural order is newest first, which the chat screen's reversed list
 * relies on.
 */
public class ChatMessage implements Comparable<ChatMessage> {

    private String id;
    private String chatId;
    private String message;
    private User author;
    private String createdAt;

    public ChatMessage() {
    }

    public User getAuthor() {
        return author;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * createdAt as a Date; an unparsable time gives the epoch.
     */
    public Date getCreateDate() {
        return new Date(DateUtils.getTime(createdAt));
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * Newest first: a later createdAt sorts before an earlier one.
     */
    @Override
    public int compareTo(@NonNull ChatMessage m) {
        // The arguments are swapped so that newest comes first. With this at 2000 ms and m at 1000
        // ms, Long.compare(1000, 2000) is -1, so this sorts first. Unparsable times count as the
        // epoch and sort last.
        return Long.compare(DateUtils.getTime(m.createdAt), DateUtils.getTime(createdAt));
    }

    /**
     * Messages are equal when they have the same non-null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // A message without an id equals only itself.
        return id != null && id.equals(((ChatMessage) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: every message without an id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
