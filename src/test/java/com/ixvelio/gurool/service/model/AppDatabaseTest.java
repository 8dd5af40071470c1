/*
 * Checks that Room stores and reads back contacts and the signed-in user, and that the converters
 * turn avatar lists into JSON text and back. Each test reaches the database through getAppDatabase
 * on the Robolectric application, and tearDown empties every table afterwards, so the row counts
 * one test asserts never include rows left by another.
 */
package com.ixvelio.gurool.service.model;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Room round trips through AppDatabase_Impl, ContactDao_Impl, UserDao_Impl and Converters.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Runs after every test so that the size checks in the next test start from empty tables.
        AppDatabase.getAppDatabase(app).clearAllTables();
    }

    @Test
    public void contactsAreKeyedByPhoneAndFoundByPhoneOrId() {
        ContactDao dao = AppDatabase.getAppDatabase(app).contactDao();
        dao.insertAll(new ArrayList<>(Arrays.asList(contact("+15550000002", null, "Bob", null),
                contact("+15550000003", "u3", "Cat", "http://h/c.png"))));
        // The same phone is inserted again, so Bob's row is replaced rather than a third row
        // added; that is why the count below is 2 and the id and name are the new ones.
        dao.insert(contact("+15550000002", "u2", "Robert", null));

        assertEquals(2, dao.getAll().size());
        // Lookups match on phone or id: the phone alone finds Bob here, an unknown phone with
        // Cat's id still finds Cat, and an unknown phone with a null id finds nothing.
        Contact bob = dao.get("+15550000002", null);
        assertEquals("u2", bob.id);
        assertEquals("Robert Stone", bob.name);
        // The helper drops the first two characters, so "+15550000002" is stored as "5550000002".
        assertEquals("5550000002", bob.rawPhone);
        assertNull(bob.avatar);
        assertEquals("http://h/c.png", dao.get("+19999999999", "u3").avatar.url);
        assertNull(dao.get("+19999999999", null));

        // Deleting by phone removes Bob's row under either key and leaves only Cat.
        dao.delete("+15550000002");
        assertNull(dao.get("+15550000002", "u2"));
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void userRowKeepsPhoneAvatarAndPhotos() {
        UserDao dao = AppDatabase.getAppDatabase(app).userDao();
        User user = new User();
        user.id = "u1";
        user.firstName = "Mia";
        user.phone = new Phone();
        user.phone.setNumberForServer("+15550000001");
        user.avatar = new Avatar("http://h/1.png");
        user.setPhotos(Arrays.asList("http://h/1.png", "http://h/2.png"));
        dao.insert(user);
        user.lastName = "Moss";
        // The second insert has the same id, so it replaces the row, and the user read back
        // carries the last name added in between.
        dao.insert(user);

        assertEquals(1, dao.getUsers().size());
        User back = dao.getUser();
        assertEquals("Mia Moss", back.getFullName());
        assertEquals("+15550000001", back.phone.getNumberForServer());
        assertEquals("http://h/1.png", back.getAvatarOrDefault());
        assertEquals("http://h/2.png", back.photos.get(1).url);
    }

    @Test
    public void convertersWriteAJsonArrayOfUrlsAndKeepNull() {
        // A list of one avatar becomes a JSON array of objects holding only the url.
        assertEquals("[{\"url\":\"http://h/1.png\"}]",
                Converters.fromArrayList(Collections.singletonList(new Avatar("http://h/1.png"))));
        assertEquals("http://h/2.png", Converters.fromString("[{\"url\":\"http://h/2.png\"}]").get(0).url);
        assertNull(Converters.fromArrayList(null));
        assertNull(Converters.fromString(null));
    }

    /**
     * Builds a contact whose last name is always Stone; setName runs after first and last names
     * are set, giving "Robert Stone" for the replacement Bob.
     */
    private static Contact contact(String phone, String id, String first, String avatarUrl) {
        Contact c = new Contact();
        c.phone = phone;
        c.id = id;
        c.firstName = first;
        c.lastName = "Stone";
        c.rawPhone = phone.substring(2);
        c.setName();
        c.avatar = avatarUrl == null ? null : new Avatar(avatarUrl);
        return c;
    }
}
