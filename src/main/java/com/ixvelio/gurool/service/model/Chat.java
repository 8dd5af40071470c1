/*
 * Chat conversation model read from JSON through the @Json field names, with its own ordering and
 * identity. compareTo puts chats that have unread messages before chats with none. Within each
 * group it orders by updatedAt, newest first, using DateUtils.getTime. equals and hashCode depend
 * only on id, so sets and list lookups treat two copies of the same conversation as one even when
 * their other fields differ.
 */
package com.ixvelio.gurool.service.model;

import android.support.annotation.NonNull;

import com.ixvelio.gurool.util.DateUtils;
import com.squareup.moshi.Json;

public class Chat implements Comparable<Chat> {

    @Json(name = "id")
    private String id;

    @Json(name = "matchee")
    private User matchee;

    @Json(name = "matcher")
    private User matcher;

    @Json(name = "lastMessage")
    private ChatMessage lastMessage;

    @Json(name = "createdAt")
    private String createdAt;

    @Json(name = "updatedAt")
    private String updatedAt;

    /**
     * The unread count drives the first sort key in compareTo.
     */
    @Json(name = "unreadCnt")
    private int unreadCnt;


    @Json(name = "unmatched")
    private boolean unmatched = false;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return The matchee
     */
    public User getMatchee() {
        return matchee;
    }

    /**
     * @param matchee The matchee
     */
    public void setMatchee(User matchee) {
        this.matchee = matchee;
    }

    /**
     * @return The matcher
     */
    public User getMatcher() {
        return matcher;
    }

    /**
     * @param matcher The matcher
     */
    public void setMatcher(User matcher) {
        this.matcher = matcher;
    }

    /**
     * @return The lastMessage
     */
    public ChatMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * @param lastMessage The lastMessage
     */
    public void setLastMessage(ChatMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * @return The unreadCnt
     */
    public int getUnreadCnt() {
        return unreadCnt;
    }

    /**
     * @param unreadCnt The unreadCnt
     */
    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    @Override
    public int compareTo(@NonNull Chat c) {
        // For example, a chat with 2 unread sorts before one with 0 whatever their times. When
        // both are 0, or both are above 0, the order falls through to updatedAt.
        if (this.unreadCnt > 0 && c.getUnreadCnt() == 0) {
            return -1;
        }
        if (c.unreadCnt > 0 && this.unreadCnt == 0) {
            return 1;
        }

        long otherTime = DateUtils.getTime(c.getUpdatedAt());
        long myTime = DateUtils.getTime(this.updatedAt);

        // The arguments are reversed, so the later time comes first. For example, this at 100 and
        // other at 200 gives Long.compare(200, 100) = 1, which places this after the other.
        return Long.compare(otherTime, myTime);
    }


    @Override
    public boolean equals(Object o) {


        if (this == o) {
            return true;
        }

        // The getClass check means a subclass instance is never equal to a plain Chat.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Chat that = (Chat) o;

        // Equality is by id only. A chat whose id is null equals only itself.
        return that != null && that.id != null && that.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes, which keeps this consistent with equals. Null ids all hash
        // to 0.
        return id != null ? id.hashCode() : 0;
    }

    public boolean isUnmatched() {
        return unmatched;
    }

    public void setUnmatched(boolean unmatched) {
        this.unmatched = unmatched;
    }
}
