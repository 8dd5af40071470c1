/*
 * Pairs an event type string with an untyped data payload.
 */
package com.ixvelio.gurool.service.model.json;

public class SocketEventJson {
    public String type;
    public Object data;
}
