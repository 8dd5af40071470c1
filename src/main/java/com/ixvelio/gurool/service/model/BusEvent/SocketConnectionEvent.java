/*
 * Wraps one final status string, set once in the constructor.
 */
package com.ixvelio.gurool.service.model.BusEvent;

public class SocketConnectionEvent {
    public final String status;

    public SocketConnectionEvent(String status) {
        this.status = status;
    }
}
