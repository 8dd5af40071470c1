package com.ixvelio.gurool.view.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.cropimage.ImageCropActivity;
import com.ixvelio.gurool.view.ui.match.CardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * Jobs 25, 26 and 29: my profile opened from the card screen, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String me;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = Backend.get();
        me = backend.addUser("+15550100001", "Ann", "Lee");
        backend.setProfile(me, "Hello there", null,
                backend.storeFile(new byte[]{1}, "image/jpeg"), backend.storeFile(new byte[]{2}, "image/jpeg"));
        TestSupport.signIn(app, me);
        PreferencesUtils.get().setValue("ONBOARDING_SHOWN", true);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        TestSupport.cleanUp(app);
    }

    @Test
    public void showsServerProfileAndSavesEditedSummary() {
        View v = openMyProfile();
        assertEquals(2, ((ViewPager) v.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertFalse(summary(v).isEnabled());

        v.findViewById(R.id.txt_edit).performClick();
        await(() -> summary(v) != null && summary(v).isEnabled());
        summary(v).setText("Likes long walks");
        v.findViewById(R.id.txt_save).performClick();

        await(() -> "Likes long walks".equals(backend.user(me).get("summary")));
        assertEquals(View.VISIBLE, v.findViewById(R.id.txt_edit).getVisibility());
        await(() -> !summary(v).isEnabled() && "Likes long walks".equals(summary(v).getText().toString()));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndLinksOpen() {
        View v = openMyProfile();
        v.findViewById(R.id.txt_edit).performClick();
        await(() -> summary(v) != null && summary(v).isEnabled());
        summary(v).setText("Unsaved");
        activity.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.want_to_save_changes_),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(current() instanceof MyProfileFragment);
        assertEquals("Hello there", backend.user(me).get("summary"));

        // read mode again: the privacy policy and feedback rows open their pages
        await(() -> row(v, R.layout.item_privacy_policy) != null);
        row(v, R.layout.item_privacy_policy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/privacy-policy/"));
        row(v, R.layout.item_feedback).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.onBackPressed();
        await(() -> current() instanceof CardFragment);
    }

    @Test
    public void photoAddedReplacedAndDeletedReachesServer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View v = openMyProfile();
        v.findViewById(R.id.txt_edit).performClick();
        idle();

        List<String> before = photos();
        pickPhoto(v.findViewById(R.id.imgAvatar2));
        await(() -> photos().size() == 3);
        assertNotNull(backend.file(photos().get(2)));

        pickPhoto(v.findViewById(R.id.imgCamera));
        await(() -> !photos().get(0).equals(before.get(0)));
        assertEquals(3, photos().size());
        assertNotNull(backend.file(photos().get(0)));

        v.findViewById(R.id.imgClose1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> photos().size() == 2);
        assertFalse(photos().contains(before.get(1)));
        assertNotEquals(before.get(0), photos().get(0));
    }

    /** Taps a photo slot, picks a gallery picture and confirms the crop. */
    private void pickPhoto(View slot) throws Exception {
        slot.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.bt_crop).performClick();
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private List<String> photos() {
        return (List<String>) backend.user(me).get("photos");
    }

    private View openMyProfile() {
        await(() -> current() instanceof CardFragment && current().getView() != null);
        activity.findViewById(R.id.iv_my_avatar).performClick();
        await(() -> current() instanceof MyProfileFragment && summary(current().getView()) != null
                && "Hello there".equals(summary(current().getView()).getText().toString()));
        return current().getView();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static EditText summary(View v) {
        return v.findViewById(R.id.txt_summary);
    }

    /** The laid-out row of the profile list whose item has this layout. */
    private static View row(View v, int layout) {
        RecyclerView rv = v.findViewById(R.id.rvProfile);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h.getItemViewType() == layout) return h.itemView;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds, letting io threads and the server work. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
