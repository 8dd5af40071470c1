/*
 * Keeps at most one chat socket in a static field guarded by the class lock. openSocket creates
 * it, closeSocket clears the field before closing it, and every listener callback checks the
 * socket it belongs to against that field, so callbacks from a replaced socket are dropped.
 * Incoming text is parsed as a SocketEventJson, mapped by its type to an EventBus event and
 * posted. onClosed and onFailure clear the field and post DISCONNECTED or FAILED, after which
 * openSocket can connect again. The class itself never reconnects.
 */
package com.ixvelio.gurool.socket;

import com.ixvelio.gurool.BuildConfig;
import com.ixvelio.gurool.service.model.BusEvent.ChatDeletedEvent;
import com.ixvelio.gurool.service.model.BusEvent.ChatMessageTypingEvent;
import com.ixvelio.gurool.service.model.BusEvent.NewChatEvent;
import com.ixvelio.gurool.service.model.BusEvent.NewChatMessageEvent;
import com.ixvelio.gurool.service.model.BusEvent.SocketConnectionEvent;
import com.ixvelio.gurool.service.model.BusEvent.UserAdapter;
import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.service.model.json.SocketEventJson;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.squareup.moshi.Moshi;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * The chat socket: one connection at a time to the server's "socket" endpoint, signed in with the
 * stored token. Reports its state as SocketConnectionEvent and posts the chat events it receives.
 */
public class WebSocketManager {

    /**
     * 3000 milliseconds, that is, three seconds.
     */
    private static final int RETRY_INTERVAL = 3000;

    // no read timeout: the socket stays open while idle
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();
    private static final Moshi moshi = new Moshi.Builder().add(new UserAdapter()).build();
    /**
     * Null when no connection is open or opening; read and written only under the class lock.
     */
    private static WebSocket socket;

    /**
     * Connects unless a socket is already open or opening.
     */
    public static synchronized void openSocket() {
        if (socket != null) {
            return;
        }
        String base = System.getProperty("endpoint_url", BuildConfig.endpoint_url);
        // An http base becomes ws and an https base becomes wss, with "socket" appended to the
        // base path, which as a Retrofit base ends in "/".
        Request.Builder request = new Request.Builder().url(base.replaceFirst("^http", "ws") + "socket");
        // A missing or empty token still connects, only without the Authorization header.
        String token = PreferencesUtils.get().getValue(PreferencesUtils.PREF_AUTH_TOKEN, null);
        if (token != null && !token.isEmpty()) {
            request.header("Authorization", "Bearer " + token);
        }
        // newWebSocket returns before the connection is made, and onOpen reports the result later.
        // The field is set now, so a second openSocket call during the handshake returns early.
        socket = client.newWebSocket(request.build(), new Listener());
    }

    /**
     * Closes the socket on purpose; its closing is not reported.
     */
    public static synchronized void closeSocket() {
        if (socket != null) {
            WebSocket closing = socket;
            // Clearing the field first makes this socket no longer current, so its onClosed or
            // onFailure posts nothing, and openSocket may start a new socket at once.
            socket = null;
            closing.close(1000, null);
        }
    }

    /**
     * Milliseconds to wait before reconnecting after a lost connection.
     */
    public static int getRetryInterval() {
        return RETRY_INTERVAL;
    }

    /**
     * Text posted while no socket is set is dropped without notice, and the result of send is
     * ignored.
     */
    public static synchronized void post(String json) {
        if (socket != null) {
            socket.send(json);
        }
    }

    /**
     * True for the current socket; with clear it also forgets it, so it ends exactly once.
     */
    private static synchronized boolean isCurrent(WebSocket webSocket, boolean clear) {
        if (webSocket != socket) {
            return false;
        }
        // onClosed and onFailure both pass true, so whichever arrives first clears the field and
        // posts, and the later one finds the socket stale.
        if (clear) {
            socket = null;
        }
        return true;
    }

    private static class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (isCurrent(webSocket, false)) {
                EventBus.getDefault().post(new SocketConnectionEvent("CONNECTED"));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Messages from a socket that was closed or replaced are ignored.
            if (!isCurrent(webSocket, false)) {
                return;
            }
            try {
                SocketEventJson event = moshi.adapter(SocketEventJson.class).fromJson(text);
                Object busEvent = toBusEvent(event.type, event.data);
                if (busEvent != null) {
                    EventBus.getDefault().post(busEvent);
                }
            } catch (Exception e) {
                // Malformed JSON, a missing type or a data value of the wrong shape ends up here.
                // The message is logged and skipped, and the socket stays open.
                Timber.e(e, "Bad socket message");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the server's close with the normal code 1000 completes the close, after
            // which onClosed fires for this socket.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (isCurrent(webSocket, true)) {
                EventBus.getDefault().post(new SocketConnectionEvent("DISCONNECTED"));
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (isCurrent(webSocket, true)) {
                EventBus.getDefault().post(new SocketConnectionEvent("FAILED"));
            }
        }
    }

    private static Object toBusEvent(String type, Object data) {
        // chatId is null when data is not a JSON object.
        String chatId = data instanceof Map ? (String) ((Map<?, ?>) data).get("chatId") : null;
        switch (type) {
            case "NewChatMessageEvent":
                ChatMessage message = moshi.adapter(ChatMessage.class).fromJsonValue(data);
                // data is cast to a Map without a check, so a non-object payload throws here and
                // onMessage logs it.
                NewChatMessageEvent event = new NewChatMessageEvent(chatId, (String) ((Map<?, ?>) data).get("id"));
                event.data = message;
                return event;
            case "NewChatEvent":
                return moshi.adapter(NewChatEvent.class).fromJsonValue(data);
            case "UserIsTypingEvent":
                return new ChatMessageTypingEvent(chatId);
            case "ChatDeletedEvent":
                return new ChatDeletedEvent(chatId);
            // Unknown types give null, and onMessage then posts nothing.
            default:
                return null;
        }
    }
}
