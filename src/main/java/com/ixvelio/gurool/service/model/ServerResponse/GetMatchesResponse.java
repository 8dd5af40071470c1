/*
 * Response splitting pending matches into suggested and requested lists and deriving counts from
 * both.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.Match;

import java.util.List;

public class GetMatchesResponse {
    public final List<Match> suggested;
    public final List<Match> requested;

    public GetMatchesResponse(List<Match> suggested, List<Match> requested) {
        this.suggested = suggested;
        this.requested = requested;
    }

    /**
     * Adds both sizes, so 2 suggested and 3 requested give 5; a null list throws a
     * NullPointerException.
     */
    public int getTotalMatchCount() {
        return suggested.size() + requested.size();
    }

    /**
     * True when either list has at least one match.
     */
    public boolean hasPendingMatches() {
        return getTotalMatchCount() > 0;
    }
}
