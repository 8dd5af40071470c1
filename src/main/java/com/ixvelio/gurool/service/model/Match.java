package com.ixvelio.gurool.service.model;

/**
 * A match between contacts: the matcher who made it and the matchee (plus a second matchee when
 * the user is asked to confirm two people).
 */
public class Match {

    /**
     * The list a match comes from: suggested to the user, requested of the user, or approved.
     */
    public enum MatchType {
        SUGGESTED, REQUESTED, APPROVED
    }

    public String id;
    public Contact matcher;
    public Contact matchee;
    /**
     * Null for an ordinary match, so callers must check it before use.
     */
    public Contact matchee2;
}
