/*
 * Binds single recycler items to holders outside any RecyclerView. holder() inflates the item's
 * own layout under the app theme and asks the item for its holder; bind() calls the item's bind
 * with position 0, null and an empty payload list. Each test then rebinds to the same holder or a
 * new one and reads its text views, checking that a rebound holder shows only the new data and
 * that nothing throws.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.moshi.Moshi;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.MutualContacts;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.view.ui.recycler.viewholder.GenericViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * Rows rebound to a recycled holder, or to another holder, show only their own data and don't
 * crash.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerItemTest {

    /**
     * Wrapping the application in AppTheme lets the theme attributes used by the row layouts
     * resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private GenericViewHolder holder(GenericRecyclerItem item) {
        // The FrameLayout only supplies layout params; with attachToRoot false the inflated row is
        // not added to it.
        return item.createViewHolder(LayoutInflater.from(context).inflate(item.getLayout(), new FrameLayout(context), false));
    }

    @SuppressWarnings("unchecked")
    private static void bind(GenericRecyclerItem item, GenericViewHolder holder) {
        // bind is called on the raw item type, hence the unchecked suppression.
        item.bind(holder, 0, null, Collections.emptyList());
    }

    private static String text(GenericViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void recycledChatRowDropsTheEarlierChatsMessage() {
        User matchee = new User();
        matchee.firstName = "Ann";
        Chat withMessage = new Chat();
        withMessage.setMatchee(matchee);
        withMessage.setMatcher(matchee);
        ChatMessage message = new ChatMessage();
        message.setMessage("hello");
        withMessage.setLastMessage(message);
        Chat empty = new Chat();
        empty.setMatchee(matchee);
        empty.setMatcher(matchee);
        // Both chats share the same user object, so only the last message differs between the two
        // binds.
        ChatConversationItem first = new ChatConversationItem(withMessage, null);
        GenericViewHolder holder = holder(first);
        bind(first, holder);
        // Rebinding the same holder to a chat without a last message must clear the "hello" text
        // from the first bind.
        bind(new ChatConversationItem(empty, null), holder);

        assertEquals("", text(holder, R.id.txt_latest_msg));
    }

    @Test
    public void contactRowWithoutCallbackTakesAClick() {
        Contact c = new Contact();
        c.phone = "+15550000009";
        ContactItem item = new ContactItem(c);
        GenericViewHolder holder = holder(item);
        bind(item, holder);

        // No callback is given; the test passes only if the click does not throw.
        holder.itemView.performClick();
    }

    @Test
    public void mutualContactsCarouselRebindsToTheSameAndAnotherHolder() throws Exception {
        // Moshi parses two users from the JSON, so the carousel has two entries with names.
        MutualContacts mutual = new Moshi.Builder().build().adapter(MutualContacts.class)
                .fromJson("{\"users\":[{\"firstName\":\"Ann\"},{\"firstName\":\"Bob\"}]}");
        ProfileMatchMeByMutualContacts item = new ProfileMatchMeByMutualContacts(context, "Cid", 10, mutual, null);
        GenericViewHolder first = holder(item);
        bind(item, first);
        // Binds twice to the same holder, then to a freshly made one, to cover both rebind paths.
        bind(item, first);
        bind(item, holder(item));

        // The first holder still shows the first user's name after all three binds.
        assertEquals("Ann", text(first, R.id.txtMatcherName));
    }
}
