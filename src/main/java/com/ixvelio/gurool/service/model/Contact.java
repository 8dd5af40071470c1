package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.ixvelio.gurool.service.model.json.ContactJson;
import com.squareup.moshi.Json;

import java.util.Objects;

/**
 * A person from the address book, keyed by phone number, with the server's id and avatar once
 * known; stored in the contact table.
 */
@Entity(tableName = "contact")
public class Contact implements Comparable<Contact> {

    public String id;

    @Json(name = "fname")
    @ColumnInfo(name = "first_name")
    public String firstName;

    @Json(name = "lname")
    @ColumnInfo(name = "last_name")
    public String lastName;

    public String name;

    @PrimaryKey
    @NonNull
    public String phone;

    @ColumnInfo(name = "raw_phone")
    public String rawPhone;

    public String tag;

    @Embedded(prefix = "avatar")
    public Avatar avatar;

    public Contact() {
    }

    /**
     * Sets name from the first and last names.
     */
    public void setName() {
        // name becomes "" rather than null when both parts are missing.
        name = join(firstName, lastName);
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * First and last name joined by a space; the phone number when both are missing.
     */
    public String getFirstLastName() {
        String firstLast = join(firstName, lastName);
        return firstLast.isEmpty() ? phone : firstLast;
    }

    private static String join(String first, String last) {
        // Objects.toString turns null into "", and trim drops the spare space. ("Ann", null) gives
        // "Ann", (null, "Lee") gives "Lee", and (null, null) gives "".
        return (Objects.toString(first, "") + " " + Objects.toString(last, "")).trim();
    }

    public String getTag() {
        return tag;
    }

    /**
     * Never null: a contact without a photo gets an empty Avatar, whose placeholder stays the same.
     */
    public Avatar getAvatar() {
        // The Avatar is created once and kept, so later calls return the same object.
        if (avatar == null) {
            avatar = new Avatar();
        }
        return avatar;
    }

    /**
     * Drops the fields that only this device knows before the contact is sent to the server.
     */
    public void cleanContact() {
        name = null;
        tag = null;
        rawPhone = null;
    }

    public ContactJson toContactJson() {
        // This reads the field, not getAvatar, so the avatar passed on may be null.
        return new ContactJson(id, firstName, lastName, phone, avatar);
    }

    /**
     * Alphabetical by displayed name, ignoring case.
     */
    @Override
    public int compareTo(@NonNull Contact c) {
        // A contact without names sorts by its phone number among the names. Objects.toString
        // covers a null phone.
        return String.CASE_INSENSITIVE_ORDER.compare(Objects.toString(getFirstLastName(), ""),
                Objects.toString(c.getFirstLastName(), ""));
    }

    /**
     * Two contacts are the same person when they have the same phone number.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // This matches the phone primary key: an equal contact replaces the same row.
        return Objects.equals(phone, ((Contact) o).phone);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(phone);
    }
}
