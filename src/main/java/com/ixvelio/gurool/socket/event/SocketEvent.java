package com.ixvelio.gurool.socket.event;

/**
 * Base of the bus events built from messages received on the chat socket.
 */
public class SocketEvent {
}
