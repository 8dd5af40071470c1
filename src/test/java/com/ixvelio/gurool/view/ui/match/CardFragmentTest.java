/*
 * Runs MainActivity's card screen under Robolectric against the in-process Backend, signed in as
 * Mia. Each test first calls startCard, which stores the chosen users as Room contacts and only
 * then builds the activity, so the card loads exactly that set; startCard also sets the activity
 * and controller fields that the later helpers read. Tests click views, wait through waitFor and
 * waitUntil, and then check either the screen or the backend's match records through state and
 * count. The dialog helper looks up a child fragment by tag and waits until a text view contains
 * the given text, so each lookup is also an assertion.
 */
package com.ixvelio.gurool.view.ui.match;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.profile.OthersProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.ixvelio.gurool.TestSupport.idle;
import static com.ixvelio.gurool.TestSupport.inBackgroundFor;
import static com.ixvelio.gurool.TestSupport.phone;
import static com.ixvelio.gurool.TestSupport.row;
import static com.ixvelio.gurool.TestSupport.shown;
import static com.ixvelio.gurool.TestSupport.waitFor;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card screen in MainActivity against the backend replacement. I am Mia; Bob, Cat
 * and Dan are in my address book and in Room; Cat knows Bob, so only Bob has a mutual contact.
 */
@RunWith(RobolectricTestRunner.class)
public class CardFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * User ids returned by addUser. Where a phone number is needed they are passed to phone().
     */
    private String me, bob, cat, dan;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = Backend.get();
        me = backend.addUser("+15550000001", "Mia", "Moss");
        bob = backend.addUser("+15550000002", "Bob", "Bell");
        cat = backend.addUser("+15550000003", "Cat", "Cole");
        dan = backend.addUser("+15550000004", "Dan", "Dunn");
        backend.setAddressBook(me, phone(bob), phone(cat), phone(dan));
        // Cat's book holding Bob is what makes Cat the matcher name expected on Bob's profile in
        // matchMeFromProfileReachesTheMutualContact.
        backend.setAddressBook(cat, phone(bob));
        TestSupport.signIn(app, me);
        // Written to preferences before any test builds MainActivity, because startCard creates
        // the activity only after setUp has run.
        PreferencesUtils.init(app).setValue("ONBOARDING_SHOWN", true);
        // Granted on the shadow application, so permission checks made by the activity see
        // READ_CONTACTS as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void cardShowsStoredContactWithMatchMeOnlyWhenMutualAndShuffles() {
        CardFragment card = startCard(bob, dan);
        String first = cardName(card);
        // The match-me button is expected only when the card shows Bob. For example, a first card
        // of "Dan Dunn" must have ll_match_me hidden.
        assertEquals(first.equals("Bob Bell"), visible(card, R.id.ll_match_me));
        // Which card comes next is not fixed, so the test closes cards until the name differs,
        // with at most 30 tries and 1.5 s idle each. If the name never changes, the
        // assertNotEquals below fails.
        for (int i = 0; i < 30 && cardName(card).equals(first); i++) {
            card.getView().findViewById(R.id.iv_close).performClick();
            idle(1500);
        }
        String next = cardName(card);
        assertNotEquals(first, next);
        assertEquals(next.equals("Bob Bell"), visible(card, R.id.ll_match_me));
    }

    @Test
    public void searchNarrowsTheListAndPickSetsTheCard() {
        CardFragment card = startCard(bob, cat, dan);
        // Picks a contact that is not on the card now, so that selecting it has to change the
        // card.
        String target = cardName(card).startsWith("Cat") ? "Dan Dunn" : "Cat Cole";
        card.getView().findViewById(R.id.btn_search).performClick();
        ContactFragment list = waitFor(() -> shown(activity) instanceof ContactFragment ? (ContactFragment) shown(activity) : null);
        RecyclerView rv = list.getView().findViewById(R.id.rv_contacts);
        // Waits for two rows from the three stored contacts before filtering, so the later drop to
        // one row shows that the filter worked.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        ((TextView) list.getView().findViewById(R.id.txt_search)).setText(target.substring(0, 2).toLowerCase());
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        // Picking a row has to bring back the same CardFragment instance, now showing the picked
        // name.
        waitUntil(() -> shown(activity) == card && cardName(card).equals(target));
    }

    @Test
    public void matchThemSendsBothContactsAndServerHoldsTheMatch() {
        CardFragment card = startCard(bob, cat);
        // The contact to pair with whoever is on the card. If Bob is on the card the other is Cat,
        // and if not it is Bob.
        String other = cardName(card).startsWith("Bob") ? phone(cat) : phone(bob);
        card.getView().findViewById(R.id.ll_match_them).performClick();
        pickAndSend(other);
        // The success string in tv_names is awaited on the dialog hosted by the fragment shown
        // after sending.
        dialog(shown(activity), "MatchThemDialog", R.id.tv_names, app.getString(R.string.success));
        inBackgroundFor(controller, 2000);
        waitUntil(() -> shown(activity) instanceof CardFragment);
        // Count takes the people in any order and field, so this expects two suggested records by
        // Mia, each naming both Bob and Cat.
        assertEquals(2, count("suggested", phone(me), phone(bob), phone(cat)));
    }

    @Test
    public void suggestedMatchApprovedBecomesChatRejectedDoesNot() {
        // Cat suggests Mia with Bob, then Mia with Dan. The returned match ids are kept to read
        // their states later.
        String toBob = backend.suggestMatch(cat, me, bob);
        String toDan = backend.suggestMatch(cat, me, dan);
        CardFragment card = startCard(cat);
        MatchDialog dialog = dialog(card, "MatchDialog", R.id.tv_names, "Mia + Bob");
        dialog.getView().findViewById(R.id.ll_approve).performClick();
        dialog(dialog, "MatchApproveDialog", R.id.tv_message, "Bob");
        // The second MatchDialog is awaited only after the app has spent time in the background.
        inBackgroundFor(controller, 5000);
        dialog = dialog(card, "MatchDialog", R.id.tv_names, "Mia + Dan");
        dialog.getView().findViewById(R.id.ll_reject).performClick();
        waitUntil(() -> state(toDan).equals("rejected"));
        assertEquals("approved", state(toBob));
        List<Map<String, Object>> chats = backend.chats();
        assertEquals(1, chats.size());
        // The single chat holds Mia and Bob, in either order across fields a and b, so the
        // rejected pair with Dan produced no chat.
        assertTrue(List.of(me, bob).containsAll(List.of(chats.get(0).get("a"), chats.get(0).get("b"))));
    }

    @Test
    public void matchMeRequestDismissedOrAnsweredWithAContact() {
        // Two match-me requests to Mia. Bob's is dismissed through the close icon and Dan's is
        // answered by pairing Dan with Cat.
        String fromBob = backend.requestMatchMe(bob, me);
        String fromDan = backend.requestMatchMe(dan, me);
        CardFragment card = startCard(bob, cat);
        MatchMeDialog dialog = dialog(card, "MatchMeDialog", R.id.tv_names, "Bob");
        dialog.getView().findViewById(R.id.iv_close).performClick();
        waitUntil(() -> state(fromBob).equals("dismissed"));
        dialog = dialog(card, "MatchMeDialog", R.id.tv_names, "Dan");
        dialog.getView().findViewById(R.id.ll_match_them).performClick();
        pickAndSend(phone(cat));
        waitUntil(() -> state(fromDan).equals("done"));
        // Answering a request makes the same suggested records as match-them: two by Mia that name
        // both Dan and Cat.
        assertEquals(2, count("suggested", phone(me), phone(dan), phone(cat)));
    }

    @Test
    public void matchDialogsWithoutACurrentMatchStillClose() {
        CardFragment card = startCard(bob);
        // The match-me dialog gets a null argument, and the other two have none, so none of them
        // has a match to act on.
        MatchMeDialog.newInstance(null).show(card.getChildFragmentManager(), "MatchMeDialog");
        MatchRejectDialog.newInstance().show(card.getChildFragmentManager(), "MatchRejectDialog");
        MatchApproveDialog.newInstance().show(card.getChildFragmentManager(), "MatchApproveDialog");
        // An empty expected text is contained in any string, so this only waits for the dialog's
        // view to exist.
        MatchMeDialog matchMe = dialog(card, "MatchMeDialog", R.id.tv_names, "");
        matchMe.getView().findViewById(R.id.iv_close).performClick();
        // After the close click and 5 s idle, none of the three tags may remain in the child
        // fragment manager.
        idle(5000);
        assertNull(card.getChildFragmentManager().findFragmentByTag("MatchMeDialog"));
        assertNull(card.getChildFragmentManager().findFragmentByTag("MatchRejectDialog"));
        assertNull(card.getChildFragmentManager().findFragmentByTag("MatchApproveDialog"));
    }

    @Test
    public void twoPersonRequestApprovedOrRejected() {
        // Bob and Dan each ask Mia to match them with Cat. The dialog text names the requester and
        // Cat.
        String bobCat = backend.requestMatch(bob, me, cat);
        String danCat = backend.requestMatch(dan, me, cat);
        CardFragment card = startCard(cat);
        MatchConfirmDialog dialog = dialog(card, "MatchConfirm", R.id.tv_names, "Bob wants to be matched with Cat");
        dialog.getView().findViewById(R.id.ll_approve).performClick();
        waitUntil(() -> state(bobCat).equals("done"));
        assertEquals(2, count("suggested", phone(me), phone(bob), phone(cat)));
        dialog = dialog(card, "MatchConfirm", R.id.tv_names, "Dan wants to be matched with Cat");
        dialog.getView().findViewById(R.id.ll_reject).performClick();
        waitUntil(() -> state(danCat).equals("dismissed"));
        // A rejected request creates no suggested record, so the count for Mia, Dan and Cat stays
        // at zero.
        assertEquals(0, count("suggested", phone(me), phone(dan), phone(cat)));
    }

    @Test
    public void matchMeFromProfileReachesTheMutualContact() {
        CardFragment card = startCard(bob);
        // The button only shows for a contact with a mutual contact, so the test waits for it
        // before clicking.
        waitUntil(() -> visible(card, R.id.ll_match_me));
        card.getView().findViewById(R.id.ll_match_me).performClick();
        OthersProfileFragment profile = waitFor(() -> shown(activity) instanceof OthersProfileFragment
                ? (OthersProfileFragment) shown(activity) : null);
        View button = waitFor(() -> profile.getView().findViewById(R.id.btnMatchMe));
        waitUntil(() -> "Cat".contentEquals(((TextView) profile.getView().findViewById(R.id.txtMatcherName)).getText()));
        button.performClick();
        // Exactly one request record is expected with Cat's number as matcher, linking Mia and
        // Bob.
        waitUntil(() -> count("request", phone(cat), phone(me), phone(bob)) == 1);
    }

    // ---------------------------------------------------------------------------------------------

    private CardFragment startCard(String... contactUserIds) {
        // Builds one Contact per user id from the backend's user map, reading the fname, lname and
        // phone keys.
        List<Contact> contacts = new ArrayList<>();
        for (String id : contactUserIds) {
            Map<String, Object> u = backend.user(id);
            Contact c = new Contact();
            c.id = id;
            c.firstName = (String) u.get("fname");
            c.lastName = (String) u.get("lname");
            c.phone = (String) u.get("phone");
            // a photo each: ContactItem reads getAvatar().url, and Room gives a null Avatar without one
            c.avatar = new Avatar(backend.storeFile(new byte[]{1}, "image/png"));
            // The same file url is saved on the backend profile, so the backend and the Room row
            // point at the same photo.
            backend.setProfile(id, null, null, c.avatar.url);
            contacts.add(c);
        }
        // Contacts must be in Room before the activity is built on the next line.
        AppDatabase.getAppDatabase(app).contactDao().insertAll(contacts);
        // setup() takes the activity through create, start and resume. The controller is kept for
        // inBackgroundFor.
        activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        CardFragment card = waitFor(() -> shown(activity) instanceof CardFragment ? (CardFragment) shown(activity) : null);
        waitUntil(() -> card.getView() != null);
        return card;
    }

    /** From a MatchThemFragment: picks the contact with this phone and sends the match. */
    private void pickAndSend(String phone) {
        // Waits for the contact picker to become the shown fragment, then for its list view to
        // exist.
        MatchThemFragment them = waitFor(() -> shown(activity) instanceof MatchThemFragment ? (MatchThemFragment) shown(activity) : null);
        RecyclerView rv = waitFor(() -> them.getView() == null ? null : them.getView().findViewById(R.id.rv_contacts));
        // More than one row has to exist before scanning, because the scan starts at index 1.
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        // The scan starts at row 1, not 0, and moves on until a row's tv_phone starts with the
        // given number.
        int i = 1;
        while (!((TextView) row(rv, i).findViewById(R.id.tv_phone)).getText().toString().startsWith(phone)) i++;
        row(rv, i).performClick();
        // the app goes to the background before the match dialog opens
        inBackgroundFor(controller, 1000);
        // Waits until the dialog's tv_names contains a "+".
        MatchThemDialog dialog = dialog(them, "MatchThemDialog", R.id.tv_names, "+");
        dialog.getView().findViewById(R.id.bt_send).performClick();
    }

    /**
     * Generic so that callers receive the dialog type they expect. The unchecked cast only fails
     * at the caller's assignment if the tag holds another type. It returns null, and so keeps
     * waiting, until the fragment is attached, has a view and its text view contains the text.
     */
    private <T extends Fragment> T dialog(Fragment host, String tag, int textId, String text) {
        return waitFor(() -> {
            FragmentManager fm = host.getChildFragmentManager();
            @SuppressWarnings("unchecked") T f = (T) fm.findFragmentByTag(tag);
            return f != null && f.getView() != null
                    && ((TextView) f.getView().findViewById(textId)).getText().toString().contains(text) ? f : null;
        });
    }

    private String cardName(CardFragment card) {
        // Waits for a non-empty name, so callers never compare a card that has not loaded yet.
        waitUntil(() -> !((TextView) card.getView().findViewById(R.id.tv_name)).getText().toString().isEmpty());
        return ((TextView) card.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    private static boolean visible(Fragment f, int id) {
        return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String state(String matchId) {
        for (Map<String, Object> m : backend.matches()) {
            // Scans every match the backend holds and returns the state of the one with this id,
            // or null when no match has it.
            if (m.get("id").equals(matchId)) return (String) m.get("state");
        }
        return null;
    }

    /** Matches of this kind by this matcher between the two people (either way round). */
    private int count(String kind, String matcher, String p1, String p2) {
        int n = 0;
        for (Map<String, Object> m : backend.matches()) {
            // The list is built first and matchee2 is added separately, because List.of rejects
            // null elements and matchee2 can be null. For example, target=Mia, matchee=Bob and
            // matchee2=null counts for both (Bob, Mia) and (Mia, Bob).
            List<Object> people = new ArrayList<>(List.of(m.get("target"), m.get("matchee")));
            people.add(m.get("matchee2"));
            if (m.get("kind").equals(kind) && m.get("matcher").equals(matcher)
                    && people.contains(p1) && people.contains(p2)) n++;
        }
        return n;
    }
}
