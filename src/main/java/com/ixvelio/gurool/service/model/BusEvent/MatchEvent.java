/*
 * Carries no data, so only its type tells receivers anything.
 */
package com.ixvelio.gurool.service.model.BusEvent;

public class MatchEvent {

    public MatchEvent() {
    }
}
