/*
 * SocketEvent subtype holding two users, a last message and an id in public fields.
 */
package com.ixvelio.gurool.service.model.BusEvent;

import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.socket.event.SocketEvent;

public class NewChatEvent extends SocketEvent {
    public User matchee;
    public User matcher;
    public String lastMessage;
    public String id;
}
