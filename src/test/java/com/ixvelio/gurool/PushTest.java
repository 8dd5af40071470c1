/*
 * Calls the push services the way Android would and checks their effects: events on the default
 * EventBus, notifications in the shadow NotificationManager, devices stored in the backend
 * replacement and the badge broadcast. setUp signs in one user and subscribes this test. The two
 * subscriber methods record events in order in a list, and the tests assert on that list.
 */
package com.ixvelio.gurool;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvelio.gurool.notif.DeviceUuidFactory;
import com.ixvelio.gurool.notif.HitchFirebaseInstanceIDService;
import com.ixvelio.gurool.notif.HitchFirebaseMessagingService;
import com.ixvelio.gurool.service.RegisterFCMDeviceService;
import com.ixvelio.gurool.service.model.BusEvent.MatchEvent;
import com.ixvelio.gurool.service.model.ServerResponse.RegisterDeviceResponse;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.ixvelio.gurool.TestSupport.startedService;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages, the push token and the launcher badge, with the components run as
 * Android runs them and the backend replacement behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Backend.get();
    private final List<Object> events = new ArrayList<>();
    /**
     * The signed-in user's id in the backend, set in setUp.
     */
    private String me;

    @Before
    public void setUp() {
        me = backend.addUser("+15550000001", "Mia", "Moss");
        TestSupport.signIn(app, me);
        // The test is never unregistered. PhoneEnvironment drops the default bus after each test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Subscribe
    public void onMatch(MatchEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onRegistered(RegisterDeviceResponse response) {
        events.add(response);
    }

    @Test
    public void matchPushInBackgroundPostsEventAndShowsNotification() {
        // match.created with a name in loc-args must post exactly one MatchEvent and one
        // notification that shows that name.
        messaging().onMessageReceived(new RemoteMessage(Map.of("loc-key", "match.created", "loc-args", "[\"Alice\"]"), null));
        assertEquals(1, events.size());
        Notification notification = posted();
        assertEquals(app.getString(R.string.notif_new_match_message, "Alice"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping a match notification goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataPushWithoutKeyOrWithTooFewArgumentsShowsNothing() {
        // One message lacks a loc-key. The other is match.approved with only one argument, which,
        // as the test name says, is too few. Neither may post anything.
        messaging().onMessageReceived(new RemoteMessage(Map.of("loc-args", "[\"Alice\"]"), null));
        messaging().onMessageReceived(new RemoteMessage(Map.of("loc-key", "match.approved", "loc-args", "[\"Alice\"]"), null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void notificationMessageInBackgroundIsShownOnACreatedChannel() {
        // A notification payload with no data is shown with its body, and a tap starts the app
        // from its launcher activity.
        messaging().onMessageReceived(new RemoteMessage(Map.of(), new RemoteMessage.Notification("News", "Open the app")));
        Notification notification = posted();
        assertEquals("Open the app", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void tokenRefreshRegistersTheDeviceOnTheServer() {
        // Robolectric records a started service but does not run it, so the captured intent is
        // handed to the intent service by hand.
        Robolectric.buildService(HitchFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        Intent started = startedService(app, RegisterFCMDeviceService.class);
        Robolectric.buildIntentService(RegisterFCMDeviceService.class, started).create().handleIntent();
        List<Map<String, Object>> devices = backend.devices(me);
        assertEquals(1, devices.size());
        // The stored device must carry this install's uuid and the current push token.
        assertEquals(new DeviceUuidFactory(app).getDeviceUuid().toString(), devices.get(0).get("deviceId"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), devices.get(0).get("token"));
        // The registration response reaches subscribers through the bus.
        assertTrue(((RegisterDeviceResponse) events.get(0)).success);
    }

    @Test
    public void badgeShowsTheServersMatchesPlusMessages() {
        String bob = backend.addUser("+15550000002", "Bob", "Bell");
        String cat = backend.addUser("+15550000003", "Cat", "Cole");
        // One match and two messages from bob must add up to a badge count of 3.
        backend.suggestMatch(cat, me, bob);
        String chat = backend.createChat(me, bob, cat);
        backend.addMessage(chat, bob, "Hi");
        backend.addMessage(chat, bob, "Still there?");
        // the default launcher takes the badge broadcast, as ShortcutBadger looks it up
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.BadgeReceiver");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        HitchApp.updateAppBadge();
        // The badge is computed from the server asynchronously, so the test waits for the
        // broadcast.
        waitUntil(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(3, badge.getIntExtra("badge_count", -1));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    private static HitchFirebaseMessagingService messaging() {
        // A fresh service, already created, for each message.
        return Robolectric.buildService(HitchFirebaseMessagingService.class).create().get();
    }

    /** The one notification shown; Android drops it unless its channel exists. */
    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        // Android drops a notification whose channel does not exist, so the channel is checked as
        // well.
        assertNotNull(manager.getNotificationChannel(shown.get(0).getChannelId()));
        return shown.get(0);
    }
}
