package com.ixvelio.gurool;

import android.content.Context;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.BusEvent.SocketConnectionEvent;
import com.ixvelio.gurool.service.model.Phone;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.socket.WebSocketManager;
import com.ixvelio.gurool.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * Shared test helpers: sign a backend user into the app, and undo the state that outlives a
 * Robolectric test (singletons, the default EventBus, the socket, the backend).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Makes the app signed in as the backend user: the Room user row, the token pref and
     * pref_user_phone, as the onboarding flow leaves them.
     */
    @SuppressWarnings("unchecked")
    public static User signIn(Context ctx, String userId) {
        Backend backend = Backend.get();
        Map<String, Object> data = backend.user(userId);
        User user = new User();
        user.id = userId;
        user.firstName = (String) data.get("fname");
        user.lastName = (String) data.get("lname");
        user.phone = new Phone();
        user.phone.setNumberForServer((String) data.get("phone"));
        List<String> photos = (List<String>) data.get("photos");
        user.setPhotos(photos);
        if (!photos.isEmpty()) {
            user.avatar = new Avatar(photos.get(0));
        }
        AppDatabase.getAppDatabase(ctx).userDao().insert(user);
        PreferencesUtils prefs = PreferencesUtils.init(ctx);
        prefs.setValue(PreferencesUtils.PREF_AUTH_TOKEN, backend.token(userId));
        prefs.setValue(PreferencesUtils.PREF_USER_PHONE, user.phone.getNumberForServer());
        return user;
    }

    /**
     * For @After: closes the socket, cancels HitchApp's pending reconnect, drops every EventBus
     * subscriber, empties Room and the sign-in prefs, and resets the backend.
     */
    public static void cleanUp(Context ctx) throws ReflectiveOperationException {
        WebSocketManager.closeSocket();
        // any status other than DISCONNECTED/FAILED only cancels HitchApp's retry timer
        EventBus.getDefault().post(new SocketConnectionEvent("CLOSED"));
        WebSocketManager.closeSocket();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppDatabase.getAppDatabase(ctx).clearAllTables();
        PreferencesUtils prefs = PreferencesUtils.init(ctx);
        prefs.removeValue(PreferencesUtils.PREF_AUTH_TOKEN);
        prefs.removeValue(PreferencesUtils.PREF_USER_PHONE);
        Backend.get().reset();
    }
}
