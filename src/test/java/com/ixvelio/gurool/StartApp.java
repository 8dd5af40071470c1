/*
 * Runs one Robolectric test method as a command-line program. main passes the optional phone on as
 * a system property, runs only the start method, and exits with 0 or 1. start optionally creates
 * and signs in a user, then follows the launcher activity to the next one. It lets that activity
 * settle, prints the visible texts and fragments, and draws the screen and any dialogs into one
 * PNG.
 */
package com.ixvelio.gurool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvelio.gurool.view.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

import backend.Backend;
import okhttp3.mockwebserver.MockWebServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command: runs the app under Robolectric as a phone would, against the backend
 * replacement, from the launcher activity; prints the screen it lands on and saves it as a PNG.
 * Argument: a phone (+E164) to start signed in as a user with that phone; none = a new install.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The path is relative to the working directory, and the parent folder is created before the
     * file is written.
     */
    private static final String SCREENSHOT = "target/screen.png";

    public static void main(String[] args) {
        // This is set before JUnitCore starts Robolectric, so the sandbox created for the run
        // reads it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // A test method takes no arguments, so the phone travels as a system property that start
        // reads.
        if (args.length > 0) System.setProperty("start.phone", args[0]);
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status lets scripts tell whether the start succeeded.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Keeps the backend's request logging from drowning the printed screen texts.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        Backend backend = Backend.get();
        String phone = System.getProperty("start.phone");
        if (phone != null) {
            // Any phone given becomes a fresh user named Sam Start, signed in before the launcher
            // runs.
            String id = backend.addUser(phone, "Sam", "Start");
            TestSupport.signIn(RuntimeEnvironment.getApplication(), id);
            System.out.println("Signed in as " + phone + " (user " + id + ")");
        } else {
            System.out.println("New install. To start signed in, pass a phone: -Dexec.args=+15550000001");
        }
        // The launcher only routes, so the screen shown is in the activity it starts.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // This gives 30 rounds of 100 ms, about 3 s of both looper time and real time. Posted UI
        // work and replies from background threads can land in that time.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        // The bitmap has the size of the activity window, so dialogs are drawn within that frame.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        show(decor, canvas, "Screen");
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            System.out.println("Fragment: " + f.getClass().getSimpleName());
            // Only dialog fragments whose dialog exists have a window of their own to draw on top.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                show(((DialogFragment) f).getDialog().getWindow().getDecorView(), canvas, "Dialog");
            }
        }
        File file = new File(SCREENSHOT);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getPath());
        if (phone == null) {
            System.out.println("Sign-up sends an SMS code through the backend's stand-in, which prints it.");
        }
    }

    /** Prints a window's visible texts and draws it centred on the screen bitmap. */
    private static void show(View window, Canvas canvas, String label) {
        StringBuilder texts = new StringBuilder();
        collectTexts(window, texts);
        System.out.println(label + " texts:" + texts);
        canvas.save();
        // This centres the window. For example, a 1080 px canvas and a 900 px wide dialog give an
        // x offset of 90.
        canvas.translate((canvas.getWidth() - window.getWidth()) / 2f, (canvas.getHeight() - window.getHeight()) / 2f);
        window.draw(canvas);
        canvas.restore();
    }

    private static void collectTexts(View view, StringBuilder out) {
        // Views that are not shown, and all their children, add no text, so only what is visible
        // on screen is printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
