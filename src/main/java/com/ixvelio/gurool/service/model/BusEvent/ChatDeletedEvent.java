/*
 * Holds a single chat id, set by the constructor, on a SocketEvent subtype.
 */
package com.ixvelio.gurool.service.model.BusEvent;

import com.ixvelio.gurool.socket.event.SocketEvent;

public class ChatDeletedEvent extends SocketEvent {
    public String chatId;

    public ChatDeletedEvent(String chatId) {
        this.chatId = chatId;
    }
}
