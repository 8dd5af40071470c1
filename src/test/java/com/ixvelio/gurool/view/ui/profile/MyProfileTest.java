/*
 * Exercises the signed-in user's own profile screen inside MainActivity under Robolectric. setUp
 * seeds the Backend with one user who has a summary and two stored photos, signs that user in,
 * then creates the activity. Each test reaches the profile through openMyProfile and works with
 * the view it returns. Tests enter edit mode with txt_edit, change the summary or photos, and
 * check the backend's record of the user and, for photos, the copy the app keeps in Room. summary
 * and row are lookups into that view; tearDown calls TestSupport.cleanUp after every test.
 */
package com.ixvelio.gurool.view.ui.profile;

import static com.ixvelio.gurool.TestSupport.idle;
import static com.ixvelio.gurool.TestSupport.latestDialog;
import static com.ixvelio.gurool.TestSupport.photos;
import static com.ixvelio.gurool.TestSupport.pickPhoto;
import static com.ixvelio.gurool.TestSupport.shown;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.match.CardFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/**
 * My profile opened from the card screen, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * Backend id returned by addUser; every backend.user, photos and signIn call in these tests
     * uses it.
     */
    private String me;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = Backend.get();
        me = backend.addUser("+15550100001", "Ann", "Lee");
        // The two stored files passed after the null are the photos the profile pager later shows,
        // which is why the first test expects a pager count of 2.
        backend.setProfile(me, "Hello there", null,
                backend.storeFile(new byte[]{1}, "image/jpeg"), backend.storeFile(new byte[]{2}, "image/jpeg"));
        // Sign-in and the ONBOARDING_SHOWN preference are both stored before setupActivity creates
        // MainActivity, so they are in place when it starts.
        TestSupport.signIn(app, me);
        PreferencesUtils.get().setValue("ONBOARDING_SHOWN", true);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void showsServerProfileAndSavesEditedSummary() {
        View v = openMyProfile();
        assertEquals(2, ((ViewPager) v.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The profile opens in read mode, with the summary field disabled until edit is tapped.
        assertFalse(summary(v).isEnabled());

        v.findViewById(R.id.txt_edit).performClick();
        // The null check covers the summary view being absent while the screen switches into edit
        // mode, so the wait does not throw.
        waitUntil(() -> summary(v) != null && summary(v).isEnabled());
        summary(v).setText("Likes long walks");
        v.findViewById(R.id.txt_save).performClick();

        // The save is first confirmed on the backend's record; only then is the screen checked for
        // its return to read mode.
        waitUntil(() -> "Likes long walks".equals(backend.user(me).get("summary")));
        assertEquals(View.VISIBLE, v.findViewById(R.id.txt_edit).getVisibility());
        // After a save, the field is disabled again and still holds the saved text rather than
        // reverting to the earlier summary.
        waitUntil(() -> !summary(v).isEnabled() && "Likes long walks".equals(summary(v).getText().toString()));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndLinksOpen() {
        View v = openMyProfile();
        v.findViewById(R.id.txt_edit).performClick();
        waitUntil(() -> summary(v) != null && summary(v).isEnabled());
        summary(v).setText("Unsaved");
        // Back with unsaved edits must raise the save prompt instead of leaving the profile.
        activity.onBackPressed();

        AlertDialog dialog = latestDialog();
        assertEquals(app.getString(R.string.want_to_save_changes_),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button discards the edit, so the profile stays shown and the backend
        // summary is still the seeded one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(shown(activity) instanceof MyProfileFragment);
        assertEquals("Hello there", backend.user(me).get("summary"));

        // read mode again: the privacy policy and feedback rows open their pages
        waitUntil(() -> row(v, R.layout.item_privacy_policy) != null);
        row(v, R.layout.item_privacy_policy).performClick();
        // getNextStartedActivity hands back the intent the click started, so each row's click is
        // checked separately.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/privacy-policy/"));
        row(v, R.layout.item_feedback).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // With no pending edits left, a single back press returns to the card screen.
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof CardFragment);
    }

    @Test
    public void photoAddedReplacedAndDeletedReachesServer() throws Exception {
        // The storage permission is granted first so pickPhoto does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        View v = openMyProfile();
        v.findViewById(R.id.txt_edit).performClick();
        idle(100);

        // Snapshot of the two seeded photo ids, compared with the later state.
        List<String> before = photos(me);
        pickPhoto(activity, v.findViewById(R.id.imgAvatar2));
        // Picking onto the empty second slot adds a photo, so the count goes from 2 to 3.
        waitUntil(() -> photos(me).size() == 3);
        assertNotNull(backend.file(photos(me).get(2)));

        pickPhoto(activity, v.findViewById(R.id.imgCamera));
        // Picking onto imgCamera replaces the first photo: its id changes while the count stays at
        // 3.
        waitUntil(() -> !photos(me).get(0).equals(before.get(0)));
        assertEquals(3, photos(me).size());
        assertNotNull(backend.file(photos(me).get(0)));

        v.findViewById(R.id.imgClose1).performClick();
        // The deletion needs the confirm dialog's positive button; the count then drops from 3 to
        // 2.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> photos(me).size() == 2);
        assertFalse(photos(me).contains(before.get(1)));
        // The first photo is still the replacement, not the original, so the deletion did not undo
        // the earlier replace.
        assertNotEquals(before.get(0), photos(me).get(0));
        // the app stores the answer after the backend has changed: wait for its stored user
        waitUntil(() -> photos(me).equals(storedPhotos()));
    }

    @Test
    public void cancelledPermissionAndFailedSaveAreToldNotThrown() {
        View v = openMyProfile();
        // Request code 101 with empty permission and result arrays stands for a prompt the user
        // dismissed; the fragment must show a toast and not throw.
        shown(activity).onRequestPermissionsResult(101, new String[0], new int[0]);
        assertEquals("Storage permission is needed to add or Update that picture!", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.txt_edit).performClick();
        waitUntil(() -> summary(v) != null && summary(v).isEnabled());
        summary(v).setText("Not saved");
        // signed out meanwhile: the server refuses the save
        PreferencesUtils.get().removeValue(PreferencesUtils.PREF_AUTH_TOKEN);
        v.findViewById(R.id.txt_save).performClick();
        waitUntil(() -> app.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        // The failed save leaves the backend's summary at its seeded value.
        assertEquals("Hello there", backend.user(me).get("summary"));
    }

    private View openMyProfile() {
        // The fragment's view must exist before the avatar is tapped, not just the fragment.
        waitUntil(() -> shown(activity) instanceof CardFragment && shown(activity).getView() != null);
        activity.findViewById(R.id.iv_my_avatar).performClick();
        // Waiting for the seeded summary text means the profile data has loaded, not only that the
        // layout was inflated.
        waitUntil(() -> shown(activity) instanceof MyProfileFragment && summary(shown(activity).getView()) != null
                && "Hello there".equals(summary(shown(activity).getView()).getText().toString()));
        return shown(activity).getView();
    }

    /** The photo urls of the user stored in Room. */
    private List<String> storedPhotos() {
        // Maps each photo of the single user row returned by getUser to its url, giving the same
        // shape as photos(me).
        return AppDatabase.getAppDatabase(app).userDao().getUser().photos.stream().map(a -> a.url).collect(Collectors.toList());
    }

    private static EditText summary(View v) {
        return v.findViewById(R.id.txt_summary);
    }

    /** The laid-out row of the profile list whose item has this layout. */
    private static View row(View v, int layout) {
        // Only the currently laid-out children are scanned, so a row outside the shown area gives
        // null; the h1200dp qualifier gives a tall screen for the list. A row matches only when
        // the adapter reports the layout resource id as its view type.
        RecyclerView rv = v.findViewById(R.id.rvProfile);
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            if (h.getItemViewType() == layout) return h.itemView;
        }
        return null;
    }
}
