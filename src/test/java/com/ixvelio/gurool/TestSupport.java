package com.ixvelio.gurool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.BusEvent.SocketConnectionEvent;
import com.ixvelio.gurool.service.model.Phone;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.socket.WebSocketManager;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.cropimage.ImageCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * Shared test helpers: sign a backend user into the app, undo the state that outlives a
 * Robolectric test (singletons, the default EventBus, the socket, the backend), and wait for and
 * find what the app shows.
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
        // The user is built from the backend's own record, so the app's row and the server agree
        // on name, phone and photos.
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
        // A user with no photos keeps a null avatar; otherwise the avatar is the first photo.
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
     * For @After: closes the socket, cancels HitchApp's pending reconnect, empties Room and the
     * sign-in prefs, and resets the backend (PhoneEnvironment drops the event bus). It first runs the
     * main looper's due tasks: ButterKnife's click debouncer posts its re-enable there, and a dropped
     * one would leave every later @OnClick in this JVM doing nothing.
     */
    public static void cleanUp(Context ctx) {
        shadowOf(Looper.getMainLooper()).idle();
        // Closes before the CLOSED post below, so the app's socket is already gone when HitchApp
        // sees the status.
        WebSocketManager.closeSocket();
        // any status other than DISCONNECTED/FAILED only cancels HitchApp's retry timer
        EventBus.getDefault().post(new SocketConnectionEvent("CLOSED"));
        // Closed again after the post, so a socket opened before the retry timer was cancelled
        // does not outlive the test.
        WebSocketManager.closeSocket();
        AppDatabase.getAppDatabase(ctx).clearAllTables();
        PreferencesUtils prefs = PreferencesUtils.init(ctx);
        prefs.removeValue(PreferencesUtils.PREF_AUTH_TOKEN);
        prefs.removeValue(PreferencesUtils.PREF_USER_PHONE);
        // The backend reset comes last, after the app's socket to it has been closed.
        Backend.get().reset();
    }

    /** Runs the main looper's due tasks and its clock on by this many ms. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (network answers arrive on other threads) until the value is there. */
    public static <T> T waitFor(Supplier<T> value) {
        // The 15 s deadline is wall-clock time, not looper time: each round moves the looper clock
        // on 50 ms but sleeps only 5 ms, so 100 rounds take about 0.5 s of real time and 5 s of
        // looper time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            T v = value.get();
            // Null means not yet; a value that stays null fails the wait after 15 s.
            if (v != null) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle(50);
            try {
                // The short real sleep gives network threads time to post their answers to the
                // main looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app goes to the background (its state saved) for this long and comes back. */
    public static void inBackgroundFor(ActivityController<?> controller, long millis) {
        // Lifecycle order as Android runs it; the looper clock moves on while stopped, so delayed
        // tasks fall due in the background.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idle(millis);
        controller.restart().resume();
    }

    /** Runs the main looper as waitFor does until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        // False is mapped to null, since waitFor would return a Boolean.FALSE at once.
        waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** The fragment in the activity's container. */
    public static Fragment shown(FragmentActivity activity) {
        // Null while the container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The row at this adapter position, once laid out. */
    public static View row(RecyclerView rv, int position) {
        // A position that never gets a view holder fails the wait.
        return waitFor(() -> rv.findViewHolderForAdapterPosition(position)).itemView;
    }

    /** The last dialog, once it is a showing AlertDialog. */
    public static AlertDialog latestDialog() {
        return waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog that is not an AlertDialog, or is not showing yet, counts as not there.
            return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
        });
    }

    /** The text of the parent's TextView with this id. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The backend user's phone. */
    public static String phone(String userId) {
        return (String) Backend.get().user(userId).get("phone");
    }

    /** The backend user's photo urls. */
    @SuppressWarnings("unchecked")
    public static List<String> photos(String userId) {
        return (List<String>) Backend.get().user(userId).get("photos");
    }

    /** The next start of this service, passing over other service starts; fails if none. */
    public static Intent startedService(Application app, Class<?> service) {
        // Each call takes the start off Robolectric's queue, so starts passed over here are gone
        // for later callers.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Starts without a component are passed over.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    /** Taps a photo slot, picks a gallery picture (a JPEG file) and confirms the crop. */
    public static void pickPhoto(Activity activity, View slot) throws IOException {
        slot.performClick();
        // Lets the work posted by the click run before the dialog is looked up.
        idle(100);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        // A real 40x30 JPEG, so the crop screen has image bytes to read; TYPE_INT_RGB because the
        // JPEG writer takes no alpha.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picked);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(100);
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen is built by hand from the intent the app started, because Robolectric
        // starts no activity for a result.
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.bt_crop).performClick();
        // The crop must have written a non-empty file.
        assertTrue(new File(((Uri) shadowOf(crop).getResultIntent().getParcelableExtra("croppedImgUri")).getPath()).length() > 0);
        // The crop's code and result intent are handed back to the app as its activity result.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
