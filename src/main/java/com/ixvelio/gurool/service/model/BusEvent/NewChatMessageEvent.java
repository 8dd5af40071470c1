/*
 * SocketEvent subtype keyed by a chat id and an id; the constructor leaves the message data null
 * for callers to assign afterwards.
 */
package com.ixvelio.gurool.service.model.BusEvent;

import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.socket.event.SocketEvent;

public class NewChatMessageEvent extends SocketEvent {
    public String chatId;
    public ChatMessage data;
    public String id;

    public NewChatMessageEvent(String chatId, String id){
        this.chatId = chatId;
        this.id = id;
    }

}
