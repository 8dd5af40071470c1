/*
 * Checks the natural order of two model classes by sorting with Collections.sort. Chat messages
 * decoded by Moshi come out newest first, with a message whose time can't be parsed at the end.
 * Contacts come out by name regardless of case, and compare equal by phone alone.
 */
package com.ixvelio.gurool.service.model;

import com.ixvelio.gurool.service.model.BusEvent.UserAdapter;
import com.ixvelio.gurool.service.model.ServerResponse.GetChatMessagesResponse;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Natural orders: chat messages newest first (the chat screen relies on it), contacts by name.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelOrderTest {

    @Test
    public void chatMessagesSortNewestFirstWithUnreadableTimesLast() throws IOException {
        String json = "{\"data\":["
                + "{\"id\":\"m1\",\"message\":\"hi\",\"createdAt\":\"2024-03-05T09:00:00.000Z\",\"author\":{\"id\":\"u1\",\"fname\":\"Mia\"}},"
                + "{\"id\":\"m2\",\"createdAt\":\"bad\"},"
                + "{\"id\":\"m3\",\"createdAt\":\"2024-03-05T13:01:00.000Z\"},"
                + "{\"id\":\"m4\",\"createdAt\":\"2024-03-04T23:59:59.999Z\"}]}";
        // UserAdapter is added so the author object decodes into a user whose full name can be
        // read back.
        List<ChatMessage> messages = new Moshi.Builder().add(new UserAdapter()).build()
                .adapter(GetChatMessagesResponse.class).fromJson(json).getData();

        // The JSON lists the messages out of order, so the result shows the sort and not the input
        // order.
        Collections.sort(messages);

        List<String> times = new ArrayList<>();
        for (ChatMessage m : messages) {
            times.add(m.getCreatedAt());
        }
        assertEquals(Arrays.asList("2024-03-05T13:01:00.000Z", "2024-03-05T09:00:00.000Z",
                "2024-03-04T23:59:59.999Z", "bad"), times);
        assertEquals("Mia", messages.get(1).getAuthor().getFullName());
        // An unreadable time gives a create date of 0, the earliest possible, which is why "bad"
        // ends up last in a newest-first order.
        assertEquals(0L, messages.get(3).getCreateDate().getTime());
    }

    @Test
    public void contactsSortByNameIgnoringCaseAndEqualByPhone() {
        Contact bob = contact("+15550000002", "bob", "Bell");
        Contact amy = contact("+15550000003", "Amy", null);
        Contact noName = contact("+15550000004", null, null);
        List<Contact> contacts = new ArrayList<>(Arrays.asList(bob, noName, amy));

        Collections.sort(contacts);

        // The nameless contact is shown as its phone, and "+" sorts before letters, so it leads;
        // "bob" after "Amy" shows case is ignored.
        assertEquals(Arrays.asList(noName, amy, bob), contacts);
        assertEquals("+15550000004", noName.getFirstLastName());
        // Same phone with different names still counts as equal.
        assertEquals(bob, contact("+15550000002", "Robert", null));
    }

    private static Contact contact(String phone, String first, String last) {
        Contact c = new Contact();
        c.phone = phone;
        c.firstName = first;
        c.lastName = last;
        return c;
    }
}
