/*
 * Drives the app's WebSocket through the backend: starting MainActivity opens it, a message Bob
 * sends over HTTP reaches the app as a NewChatMessageEvent, a drop by the server is followed by a
 * reconnect, and a close by the app posts nothing. The test object subscribes to the default
 * EventBus and records connection statuses and message events in one list, which the waits read
 * and the test clears between phases. Ann is signed in before MainActivity starts, and cleanUp
 * closes the socket and resets the backend afterwards.
 */
package com.ixvelio.gurool.socket;

import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.model.BusEvent.NewChatMessageEvent;
import com.ixvelio.gurool.service.model.BusEvent.SocketConnectionEvent;
import com.ixvelio.gurool.view.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's socket opens when the app comes to the foreground, delivers a message sent by
 * the other participant, is reopened by HitchApp after the server drops it, and stays closed when
 * closed on purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Backend.get();
    /**
     * A CopyOnWriteArrayList, since events may be added from a thread other than the one reading
     * them in waitUntil.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private String ann, bob, chat;

    @Subscribe
    public void on(SocketConnectionEvent event) {
        // Statuses are kept as plain strings, so the waits compare them with "CONNECTED" and
        // "DISCONNECTED".
        events.add(event.status);
    }

    @Subscribe
    public void on(NewChatMessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        ann = backend.addUser("+15550001001", "Ann", "Lee");
        bob = backend.addUser("+15550001002", "Bob", "Ray");
        chat = backend.createChat(ann, bob, null);
        TestSupport.signIn(app, ann);
        // Registered before MainActivity is built, so the first CONNECTED status is not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void messageArrivesLiveAndDroppedSocketIsReopened() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for both the event and exactly one server-side socket for Ann.
        waitUntil(() -> events.contains("CONNECTED") && backend.socketCount(ann) == 1);

        sendAsBob("Hi Ann");
        NewChatMessageEvent event = awaitMessage();
        assertEquals(chat, event.chatId);
        assertEquals("Hi Ann", event.data.getMessage());
        assertEquals(bob, event.data.getAuthor().id);

        events.clear();
        backend.dropSockets();
        // Exactly one socket again means the reconnect replaced the dropped socket instead of
        // adding a second one.
        waitUntil(() -> events.contains("CONNECTED") && backend.socketCount(ann) == 1);
        // The list was cleared before the drop, so its first entry is the status the drop caused.
        assertEquals("DISCONNECTED", events.get(0));
        sendAsBob("Still there?");
        assertEquals("Still there?", awaitMessage().data.getMessage());

        // a socket closed on purpose reports nothing, or HitchApp would reconnect it
        events.clear();
        WebSocketManager.closeSocket();
        waitUntil(() -> backend.socketCount(ann) == 0);
        // The pause lets any late socket callback post, and the idle delivers main-looper posts,
        // before checking that nothing arrived.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    private NewChatMessageEvent awaitMessage() {
        waitUntil(() -> events.stream().anyMatch(e -> e instanceof NewChatMessageEvent));
        // Returns the first message event in the list; clearing the list between phases makes the
        // second call return the newer message.
        return (NewChatMessageEvent) events.stream().filter(e -> e instanceof NewChatMessageEvent).findFirst().get();
    }

    private void sendAsBob(String text) throws Exception {
        Request request = new Request.Builder()
                .url(backend.url() + "chats/" + chat + "/messages")
                .header("Authorization", "Bearer " + backend.token(bob))
                .put(RequestBody.create(MediaType.parse("application/json"), "{\"message\":\"" + text + "\"}"))
                .build();
        // The text goes into the JSON body as it is, so it must not hold quotes or backslashes.
        assertEquals(200, new OkHttpClient().newCall(request).execute().code());
    }
}
