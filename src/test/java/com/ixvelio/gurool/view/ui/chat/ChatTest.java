/*
 * Drives MainActivity's chat list and chat screens against the backend, with Ann signed in and
 * three other backend users to chat with. Tests build chats and messages on the backend, open the
 * list through the bottom navigation and a chat by tapping its row, then act through popup menus
 * and confirm dialogs, waiting on the main looper for server answers. One activity and controller
 * are shared within a test: openList starts MainActivity on first use, and the other helpers read
 * the fragment it shows. cleanUp in tearDown closes the socket, empties Room and resets the
 * backend.
 */
package com.ixvelio.gurool.view.ui.chat;

import android.app.Application;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.TestSupport;
import com.ixvelio.gurool.service.GetContactsService;
import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.chat.chatinside.ChatInsideFragment;
import com.ixvelio.gurool.view.ui.chat.chatlist.ChatListFragment;
import com.ixvelio.gurool.view.ui.profile.OthersProfileFragment;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.ChatMessageTimeStampItem;
import com.ixvelio.gurool.view.ui.recycler.item.ChatMessageTypingItem;
import com.ixvelio.gurool.view.ui.recycler.item.EmptyChatListItem;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static com.ixvelio.gurool.TestSupport.inBackgroundFor;
import static com.ixvelio.gurool.TestSupport.latestDialog;
import static com.ixvelio.gurool.TestSupport.phone;
import static com.ixvelio.gurool.TestSupport.row;
import static com.ixvelio.gurool.TestSupport.shown;
import static com.ixvelio.gurool.TestSupport.startedService;
import static com.ixvelio.gurool.TestSupport.waitFor;
import static com.ixvelio.gurool.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list and a chat in MainActivity against the backend replacement. I am Ann;
 * Cat matched me with Bob.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Backend backend = Backend.get();
    /**
     * Backend ids of the four users, set afresh in each setUp.
     */
    private String ann, bob, cat, dan;
    /**
     * Kept so a test can send the app to the background and back.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        ann = backend.addUser("+15550002001", "Ann", "Lee");
        bob = backend.addUser("+15550002002", "Bob", "Ray");
        cat = backend.addUser("+15550002003", "Cat", "Cole");
        dan = backend.addUser("+15550002004", "Dan", "Dunn");
        TestSupport.signIn(app, ann);
        PreferencesUtils.init(app).setValue("ONBOARDING_SHOWN", true);
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp(app);
    }

    @Test
    public void listShowsEmptyStateThenServerChatsUnreadFirstThenNewestAndOpensAProfile() {
        RecyclerView rv = openList();
        // Before any chat exists, the list holds a single EmptyChatListItem row.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1 && item(rv, 0) instanceof EmptyChatListItem);

        // The third argument is who matched the pair; the row for this chat later reads "Matched
        // by Cat".
        String withBob = backend.createChat(ann, bob, cat);
        backend.createChat(ann, cat, dan);
        String withDan = backend.createChat(ann, dan, cat);
        backend.addMessage(withDan, dan, "Hey");
        backend.addMessage(withBob, ann, "Hi Bob");
        // The list is reopened, since openList waits for a new list fragment, so it loads the
        // chats created after the first load.
        RecyclerView fresh = openList();
        waitUntil(() -> fresh.getAdapter().getItemCount() == 3);
        // Dan's chat leads because its message to Ann is unread; Bob's comes before Cat's because
        // its latest message is newer than anything in Cat's.
        assertEquals(List.of("Dan Dunn", "Bob Ray", "Cat Cole"),
                List.of(text(fresh, 0, R.id.txt_name), text(fresh, 1, R.id.txt_name), text(fresh, 2, R.id.txt_name)));
        assertEquals("Hey", text(fresh, 0, R.id.txt_latest_msg));
        assertEquals("1", text(fresh, 0, R.id.txt_unread_count));
        assertEquals("Matched by Cat", text(fresh, 1, R.id.txt_matched_by));
        // Tapping the avatar of a row opens that person's profile.
        row(fresh, 0).findViewById(R.id.img_avatar).performClick();
        waitUntil(() -> shown(activity) instanceof OthersProfileFragment);
    }

    @Test
    public void chatShowsHeaderAndTimedMessagesSendsKeepsDraftAndDismissesHeader() {
        String chat = backend.createChat(ann, bob, cat);
        long now = System.currentTimeMillis();
        // Bob's first two messages are 300 and 299 minutes old; the third is sent now.
        backend.addMessage(chat, bob, "Morning", now - 300 * 60_000);
        backend.addMessage(chat, bob, "Still there?", now - 299 * 60_000);
        backend.addMessage(chat, bob, "Hi Ann");
        ChatInsideFragment inside = openChat(0);
        RecyclerView rv = inside.getView().findViewById(R.id.rv_messages);
        waitUntil(() -> messages(rv).equals(List.of("Hi Ann", "Still there?", "Morning")));
        assertEquals("Bob Ray", ((TextView) inside.getView().findViewById(R.id.txt_matchee)).getText().toString());
        waitUntil(() -> "Cat Cole".contentEquals(((TextView) inside.getView().findViewById(R.id.txt_matcher)).getText()));
        // Newest first: a stamp between the messages 299 minutes apart, none between the two a minute
        // apart, and the closing stamp.
        assertEquals(5, rv.getAdapter().getItemCount());
        // Newest first, the rows are 0 "Hi Ann", 1 stamp for the 299-minute gap, 2 "Still there?",
        // 3 "Morning", 4 the closing stamp.
        assertTrue(item(rv, 1) instanceof ChatMessageTimeStampItem && item(rv, 4) instanceof ChatMessageTimeStampItem);
        assertFalse(text(rv, 1, R.id.txt_time).isEmpty());

        type(inside, "How are you?");
        inside.getView().findViewById(R.id.img_send).performClick();
        waitUntil(() -> messages(rv).equals(List.of("How are you?", "Hi Ann", "Still there?", "Morning")));
        // Three messages were added before, so the sent one is the fourth on the backend, at index
        // 3.
        Map<String, Object> sent = backend.messages(chat).get(3);
        assertEquals(List.of("How are you?", ann), List.of(sent.get("message"), sent.get("author")));
        // The input is emptied once the message is sent.
        assertEquals("", ((TextView) inside.getView().findViewById(R.id.txt_message)).getText().toString());

        type(inside, "Draft");
        // Dismissing the header with a draft typed, then leaving and reopening, shows that both
        // the draft and the dismissal survive leaving the chat.
        inside.getView().findViewById(R.id.img_dismiss).performClick();
        waitUntil(() -> inside.getView().findViewById(R.id.fl_top).getVisibility() == View.GONE);
        inside.getView().findViewById(R.id.img_back).performClick();
        ChatInsideFragment again = openChat(0);
        assertEquals("Draft", ((TextView) again.getView().findViewById(R.id.txt_message)).getText().toString());
        assertEquals(View.GONE, again.getView().findViewById(R.id.fl_top).getVisibility());
    }

    @Test
    public void liveMessageAndTypingBothWaysAndOnlyThisChatsDeletionInactivatesIt() throws Exception {
        String chat = backend.createChat(ann, bob, cat);
        String other = backend.createChat(ann, cat, dan);
        List<String> bobFrames = new CopyOnWriteArrayList<>();
        // Bob's own socket, opened with his token, records every frame the backend sends him.
        WebSocket bobSocket = new OkHttpClient().newWebSocket(request(bob, "socket").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                bobFrames.add(text);
            }
        });
        // Row 1 is the chat with Bob, below the newer chat with Cat.
        ChatInsideFragment inside = openChat(1);
        RecyclerView rv = inside.getView().findViewById(R.id.rv_messages);
        // Both sockets must be open on the server before live events are sent.
        waitUntil(() -> backend.socketCount(ann) == 1 && backend.socketCount(bob) == 1);

        // A message added on the backend reaches the open chat over Ann's socket without reloading
        // it.
        backend.addMessage(chat, bob, "Live!");
        waitUntil(() -> messages(rv).equals(List.of("Live!")));
        // A typing frame from Bob shows the typing row at the top of the list.
        bobSocket.send("{\"UserIsTypingEvent\": {\"chatId\": \"" + chat + "\"}}");
        waitUntil(() -> item(rv, 0) instanceof ChatMessageTypingItem);
        // Typing into the box makes the app send a typing frame for this chat, which Bob's socket
        // receives.
        type(inside, "H");
        waitUntil(() -> bobFrames.stream().anyMatch(f -> f.contains("UserIsTypingEvent") && f.contains(chat)));
        bobSocket.close(1000, null);

        // Dialogs are counted before both deletions, so the check below shows exactly one new
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Cat deletes the other chat first; only Bob's deletion of this chat must disable the open
        // screen.
        delete(cat, "chats/" + other);
        delete(bob, "chats/" + chat);
        waitUntil(() -> inside.getView().findViewById(R.id.txt_disabled_msg).getVisibility() == View.VISIBLE);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void menuDoesNothingUntilTheChatHasLoaded() {
        String chat = backend.createChat(ann, bob, cat);
        openList();
        // The fragment is put in place directly and its menu tapped at once, before its chat has
        // loaded.
        ChatInsideFragment inside = ChatInsideFragment.newInstance(chat, ann);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, inside).commitNow();
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        inside.getView().findViewById(R.id.img_menu).performClick();
        // The same latest popup as before means no menu opened.
        assertSame(before, ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void flagWithListedReasonAndWithAnotherReason() {
        String chat = backend.createChat(ann, bob, cat);
        ChatInsideFragment inside = openChat(0);
        // Option 0 sends the listed reason recorded as "InappropriateMessage"; the info dialog
        // appears and then goes away without any tap.
        flag(inside, 0);
        waitFor(() -> inside.getChildFragmentManager().findFragmentByTag("UserFlaggedInfoDialog"));
        waitUntil(() -> inside.getChildFragmentManager().findFragmentByTag("UserFlaggedInfoDialog") == null);

        // Option 3 opens a screen where a reason of Ann's own is typed and sent.
        flag(inside, 3);
        FlagOtherReasonsFragment reasons = waitFor(() -> shown(activity) instanceof FlagOtherReasonsFragment
                ? (FlagOtherReasonsFragment) shown(activity) : null);
        View send = reasons.getView().findViewById(R.id.txt_send);
        ((TextView) reasons.getView().findViewById(R.id.txt_reason)).setText("Rude to me");
        assertTrue(send.isEnabled());
        send.performClick();
        // After sending, the app is back on the same chat with the flagged info dialog showing.
        waitUntil(() -> shown(activity) == inside && inside.getView() != null
                && inside.getChildFragmentManager().findFragmentByTag("UserFlaggedInfoDialog") != null);
        List<Object> reasonsSent = new ArrayList<>();
        for (Map<String, Object> r : backend.reports()) {
            // Both reports name this chat and Ann as reporter; only the reasons differ.
            assertEquals(List.of(chat, ann), List.of(r.get("chatId"), r.get("reporter")));
            reasonsSent.add(r.get("reason"));
        }
        assertEquals(List.of("InappropriateMessage", "Rude to me"), reasonsSent);
    }

    @Test
    public void blockRemovesTheContactAndResyncsContacts() {
        // The backend address book holds Bob and Cat, while the local contact table holds only Bob
        // before the block.
        backend.setAddressBook(ann, phone(bob), phone(cat));
        Contact contact = new Contact();
        contact.phone = phone(bob);
        contact.firstName = "Bob";
        AppDatabase.getAppDatabase(app).contactDao().insert(contact);
        backend.createChat(ann, bob, cat);
        ChatInsideFragment inside = openChat(0);

        menu(inside.getView().findViewById(R.id.img_menu), R.id.block_user);
        yes();
        // The block is sent to the backend as Bob's phone.
        waitUntil(() -> backend.blocks(ann).equals(List.of(phone(bob))));
        waitFor(() -> inside.getChildFragmentManager().findFragmentByTag("UserBlockedInfoDialog"));
        // The blocked contact is removed from the local table.
        assertTrue(AppDatabase.getAppDatabase(app).contactDao().getAll().isEmpty());
        // The block starts GetContactsService; its intent is run here by hand, and the resync
        // stores Cat alone, without the blocked phone.
        Robolectric.buildIntentService(GetContactsService.class, startedService(app, GetContactsService.class)).create().handleIntent();
        List<Contact> contacts = AppDatabase.getAppDatabase(app).contactDao().getAll();
        assertEquals(List.of(phone(cat)), contacts.stream().map(c -> c.phone).collect(Collectors.toList()));
        waitUntil(() -> shown(activity) instanceof ChatListFragment);
    }

    @Test
    public void unmatchThenDeleteFromTheListAndFromInsideTheChat() {
        String withBob = backend.createChat(ann, bob, cat);
        String withCat = backend.createChat(ann, cat, dan);
        RecyclerView rv = openList();
        // The newer chat with Cat is on top.
        waitUntil(() -> "Cat Cole".equals(text(rv, 0, R.id.txt_name)));
        // A list row opens its menu on a long click.
        menu(row(rv, 0), R.id.unmatch);
        yes();
        // its result dialog shows, and its timed dismissal doesn't fail while the app is in the background
        Fragment list = shown(activity);
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag("UserUnmatchedInfoDialog"));
        inBackgroundFor(controller, 3000);
        // Cat's chat must show as unmatched both on the backend and in the list's first row.
        waitUntil(() -> Boolean.TRUE.equals(chatOf(withCat).get("unmatched"))
                && ((Chat) item(rv, 0).getItem()).isUnmatched());
        PopupMenu unmatched = menu(row(rv, 0), R.id.delete);
        // An unmatched chat's menu offers no unmatch item.
        assertNull(unmatched.getMenu().findItem(R.id.unmatch));
        yes();
        // Deleting leaves one row, the chat with Bob.
        waitUntil(() -> chatOf(withCat) == null && rv.getAdapter().getItemCount() == 1);

        ChatInsideFragment inside = openChat(0);
        menu(inside.getView().findViewById(R.id.img_menu), R.id.unmatch);
        yes();
        waitFor(() -> inside.getChildFragmentManager().findFragmentByTag("UserUnmatchedInfoDialog"));
        // The unmatch from inside the chat is on the backend by the time its info dialog shows.
        assertEquals(true, chatOf(withBob).get("unmatched"));
        waitUntil(() -> shown(activity) instanceof ChatListFragment);
        ChatInsideFragment closed = openChat(0);
        // Reopened, the unmatched chat shows its disabled message, and its own menu can delete it.
        waitUntil(() -> closed.getView().findViewById(R.id.txt_disabled_msg).getVisibility() == View.VISIBLE);
        menu(closed.getView().findViewById(R.id.img_menu), R.id.delete_chat);
        yes();
        waitUntil(() -> chatOf(withBob) == null && shown(activity) instanceof ChatListFragment);
    }

    // ---------------------------------------------------------------------------------------------

    /** Starts MainActivity once, then (re)selects the chat tab; returns the list once laid out. */
    private RecyclerView openList() {
        // The controller is kept for inBackgroundFor; later calls reuse the running activity.
        if (activity == null) activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The wait below needs a list fragment other than this one, so a reselect yields a freshly
        // loaded list.
        Fragment before = shown(activity);
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_chats);
        Fragment list = waitFor(() -> shown(activity) instanceof ChatListFragment && shown(activity) != before
                && shown(activity).getView() != null ? shown(activity) : null);
        return list.getView().findViewById(R.id.rv_chats);
    }

    /** Opens the chat in this row of the list and waits for its chat to load. */
    private ChatInsideFragment openChat(int position) {
        // Uses the list already shown when there is one, otherwise opens it.
        RecyclerView rv = activity != null && shown(activity) instanceof ChatListFragment
                ? shown(activity).getView().findViewById(R.id.rv_chats) : openList();
        // Waits until the row exists and the empty-state placeholder is gone.
        waitUntil(() -> rv.getAdapter().getItemCount() > position && !(item(rv, 0) instanceof EmptyChatListItem));
        row(rv, position).performClick();
        ChatInsideFragment inside = waitFor(() -> shown(activity) instanceof ChatInsideFragment
                && shown(activity).getView() != null ? (ChatInsideFragment) shown(activity) : null);
        // A filled matchee name is taken as the sign the chat has loaded.
        waitUntil(() -> ((TextView) inside.getView().findViewById(R.id.txt_matchee)).length() > 0);
        return inside;
    }

    /** Flags the chat with the n-th of the flagging options. */
    private void flag(ChatInsideFragment inside, int option) {
        menu(inside.getView().findViewById(R.id.img_menu), R.id.flag_content);
        // Clicks the option at this position in the showing dialog's list.
        latestDialog().getListView().performItemClick(null, option, option);
    }

    /** Clicks the anchor that opens a popup menu and picks the item. */
    private PopupMenu menu(View anchor, int itemId) {
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        // The chat's menu button opens on a click; list rows open on a long click.
        if (anchor.getId() == R.id.img_menu) anchor.performClick();
        else anchor.performLongClick();
        // Compared with the popup from before the click, so an older popup is never taken.
        PopupMenu popup = waitFor(() -> ShadowPopupMenu.getLatestPopupMenu() != before ? ShadowPopupMenu.getLatestPopupMenu() : null);
        // The item listener is called directly with the chosen menu item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        return popup;
    }

    private void yes() {
        // Confirms the latest showing dialog with its positive button.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Setting the text is what a typed change looks like to the screen, which is how the live test
     * produces the typing frame.
     */
    private static void type(ChatInsideFragment inside, String text) {
        ((TextView) inside.getView().findViewById(R.id.txt_message)).setText(text);
    }

    /** Message texts listed, newest first (rows above the list's short height are not laid out). */
    private static List<String> messages(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the adapter, not the views, so rows off screen count, and stamp and typing rows
        // are skipped by type.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (item(rv, i).getItem() instanceof ChatMessage) out.add(((ChatMessage) item(rv, i).getItem()).getMessage());
        }
        return out;
    }

    private static GenericRecyclerItem item(RecyclerView rv, int position) {
        GenericRecyclerAdapter adapter = (GenericRecyclerAdapter) rv.getAdapter();
        // A position past the end gives null, so waits can ask for a row that isn't there yet.
        return position < adapter.getItemCount() ? adapter.getItem(position) : null;
    }

    private static String text(RecyclerView rv, int position, int id) {
        // Waits for the row to be laid out before reading its text.
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private Map<String, Object> chatOf(String chatId) {
        // Null once the chat is gone from the backend, which is how the deletions are checked.
        return backend.chats().stream().filter(c -> c.get("id").equals(chatId)).findFirst().orElse(null);
    }

    private Request.Builder request(String userId, String path) {
        // Carries that user's token so the request acts as them.
        return new Request.Builder().url(backend.url() + path).header("Authorization", "Bearer " + backend.token(userId));
    }

    /** A DELETE made from another participant's phone. */
    private void delete(String userId, String path) throws Exception {
        // The backend must accept the deletion with 200.
        assertEquals(200, new OkHttpClient().newCall(request(userId, path).delete().build()).execute().code());
    }
}
