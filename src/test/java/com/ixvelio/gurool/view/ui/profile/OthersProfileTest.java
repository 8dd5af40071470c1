/*
 * Tests the profile of another person, reached by tapping the avatar on that contact's card. setUp
 * signs in a fresh backend user and grants contact reading. Each test seeds further users and
 * address books on the Backend, then openProfileOf inserts one Contact into Room, starts
 * MainActivity and opens that contact's profile. The first test follows a registered contact's
 * network into a friends list and a pager, both shown as child fragments in the profile fragment's
 * R.id.container, which child and page read. The second covers a phone that belongs to no backend
 * user.
 */
package com.ixvelio.gurool.view.ui.profile;

import static com.ixvelio.gurool.TestSupport.row;
import static com.ixvelio.gurool.TestSupport.shown;
import static com.ixvelio.gurool.TestSupport.text;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Contact;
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

import backend.Backend;

/**
 * The profile of the contact on the card, opened from its avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OthersProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = Backend.get();
        // The activity is not created here; openProfileOf creates it only after the contact is in
        // the database.
        TestSupport.signIn(app, backend.addUser("+15550200001", "Ann", "Lee"));
        PreferencesUtils.get().setValue("ONBOARDING_SHOWN", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void showsMutualContactsAndNetworkAndOpensFriendsListAndPager() {
        String ann = backend.userIdByPhone("+15550200001");
        String bob = backend.addUser("+15550200002", "Bob", "Ray");
        backend.setProfile(bob, "Bob's summary", null,
                backend.storeFile(new byte[]{1}, "image/jpeg"), backend.storeFile(new byte[]{2}, "image/jpeg"));
        // Bob's address book: one named user at index 0 plus eight network users whose phones
        // append 1 to 8 to a common prefix, nine entries in all, matching the later "(9)" header
        // and pager count.
        String[] book = new String[9];
        backend.addUser(book[0] = "+15550200003", "Carl", "Moe");
        for (int i = 1; i < 9; i++) backend.addUser(book[i] = "+1555020001" + i, "F" + i, "Net");
        backend.setAddressBook(bob, book);
        // Ann's book holds Bob and the user at index 0, so that user is the contact both share and
        // appears as the matcher name.
        backend.setAddressBook(ann, "+15550200002", "+15550200003");

        View v = openProfileOf(contact(bob, "+15550200002", "Bob", "Ray"));
        waitUntil(() -> v.findViewById(R.id.txt_more) != null);
        assertEquals("Carl", text(v, R.id.txtMatcherName));
        assertEquals("Bob's summary", text(v, R.id.txt_summary));
        assertEquals(2, ((ViewPager) v.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals("+2", text(v, R.id.txt_more));
        // The "+N" label's parent is its cell, and that cell's parent is the carousel whose
        // adapter item count is checked.
        View more = (View) v.findViewById(R.id.txt_more).getParent();
        assertEquals(8, ((RecyclerView) more.getParent()).getAdapter().getItemCount());

        // Tapping the "+N" cell opens the friends list inside the profile's container, not as a
        // new top-level screen.
        more.performClick();
        Fragment profile = shown(activity);
        waitUntil(() -> child(profile) instanceof FriendsListFragment && child(profile).getView() != null);
        View list = child(profile).getView();
        assertEquals("Bob's network (9)", text(list, R.id.tv_header));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // childCount above 1 is required before reading child index 1 below.
        waitUntil(() -> rows.getAdapter().getItemCount() == 9 && rows.getChildCount() > 1);

        // Tapping the second row opens the pager on that same index, 1, with nine pages.
        rows.getChildAt(1).performClick();
        waitUntil(() -> child(profile) instanceof FriendsPagerFragment && child(profile).getView() != null);
        ViewPager pager = child(profile).getView().findViewById(R.id.pager);
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, child(profile).getView().findViewById(R.id.fl_animation).getVisibility());
        // The shown page's "Match me with" button carries the name its name row shows.
        waitUntil(() -> page(child(profile)) != null && page(child(profile)).findViewById(R.id.btnMatchMe) != null);
        View page = page(child(profile));
        // Row 0 of the page's profile list carries the person's name in its title.
        String name = text(row(page.findViewById(R.id.rvProfile), 0), R.id.title);
        assertEquals(String.format(app.getString(R.string.match_me_with_s), name), text(page, R.id.btnMatchMe));

        // Closing the pager, then the list, goes back one inner screen at a time to the profile.
        page.findViewById(R.id.iv_close).performClick();
        // isAdded checks the outer profile fragment survived closing the pager, which must drop
        // back only to the list.
        waitUntil(() -> profile.isAdded() && child(profile) instanceof FriendsListFragment && child(profile).getView() != null);
        child(profile).getView().findViewById(R.id.iv_close).performClick();
        // The same profile instance must be shown again, with nothing left in its container.
        waitUntil(() -> child(profile) == null && shown(activity) == profile);
        activity.onBackPressed();
        waitUntil(() -> shown(activity) instanceof CardFragment);
    }

    @Test
    public void unregisteredContactOffersSmsInviteAndShowsMutualContacts() {
        String bob = backend.addUser("+15550200002", "Bob", "Ray");
        // Bob is registered and has the unregistered phone in his book; the signed-in user has
        // Bob, so Bob is the single mutual contact.
        backend.setAddressBook(bob, "+15550209999");
        backend.setAddressBook(backend.userIdByPhone("+15550200001"), "+15550200002");
        // A null id marks a contact with no backend user.
        View v = openProfileOf(contact(null, "+15550209999", "Zed", "Quinn"));
        waitUntil(() -> v.findViewById(R.id.txt_invite) != null && v.findViewById(R.id.rv_mutual_contacts) != null);
        RecyclerView rows = v.findViewById(R.id.rvProfile);
        assertEquals("Network", text(row(rows, 1), R.id.title));
        RecyclerView mutuals = v.findViewById(R.id.rv_mutual_contacts);
        waitUntil(() -> mutuals.getChildCount() > 0);
        // one mutual friend: one face and no "+N" cell
        assertEquals(1, mutuals.getChildCount());
        assertEquals("Bob", text(mutuals.getChildAt(0), R.id.tv_name));
        assertEquals("Zed Quinn", text(v, R.id.txt_profile_name));
        assertEquals(View.VISIBLE, v.findViewById(R.id.txt_profile_name).getVisibility());

        v.findViewById(R.id.txt_invite).performClick();
        // The invite opens an SMS composer addressed to the contact's phone with the invite text
        // as body.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:+15550209999", sms.getDataString());
        assertEquals(app.getString(R.string.invite_sms_text), sms.getStringExtra("sms_body"));
    }

    /**
     * Sets only id, phone and first and last name; other Contact fields keep their defaults.
     */
    private Contact contact(String id, String phone, String first, String last) {
        Contact c = new Contact();
        c.id = id;
        c.phone = phone;
        c.firstName = first;
        c.lastName = last;
        return c;
    }

    /** Puts the contact alone in the address book, waits for its card and taps its avatar. */
    private View openProfileOf(Contact c) {
        // Inserted before setupActivity so the contact is already stored when the activity starts.
        AppDatabase.getAppDatabase(app).contactDao().insert(c);
        activity = Robolectric.setupActivity(MainActivity.class);
        String name = c.firstName + " " + c.lastName;
        // The card is matched on first name, a space and last name, e.g. "Zed Quinn".
        waitUntil(() -> activity.findViewById(R.id.tv_name) != null && name.equals(text(activity.getWindow().getDecorView(), R.id.tv_name)));
        activity.findViewById(R.id.iv_avatar).performClick();
        waitUntil(() -> shown(activity) instanceof OthersProfileFragment && shown(activity).getView() != null);
        return shown(activity).getView();
    }

    /** The view of the pager's shown page. */
    private static View page(Fragment pager) {
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Relies on the pager's adapter marking only its current page with a true user-visible
            // hint.
            if (f.getUserVisibleHint()) return f.getView();
        }
        return null;
    }

    private static Fragment child(Fragment f) {
        // Returns null when the container holds no fragment, which the close-back wait above
        // relies on.
        return f.getChildFragmentManager().findFragmentById(R.id.container);
    }
}
