package com.ixvelio.gurool.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.PhoneNumberUtils;

import com.ixvelio.gurool.service.model.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device address book (needs READ_CONTACTS).
 */
public class ContactUtils {

    /**
     * Column order here fixes the indexes read below: 0 name, 1 number, 2 normalized number, 3
     * type, 4 label.
     */
    private static final String[] PROJECTION = {Phone.DISPLAY_NAME, Phone.NUMBER,
            Phone.NORMALIZED_NUMBER, Phone.TYPE, Phone.LABEL};

    /**
     * One contact per phone number in the address book: phone is the number in E.164 form (the form
     * the server and the user's own number use), rawPhone the number as written, tag the number's
     * label (e.g. "Mobile"), and the display name is split into first name and the rest.
     */
    public static List<Contact> getContactList(Context context) {
        List<Contact> contacts = new ArrayList<>();
        // One row per phone number, sorted by display name, so a contact with several numbers
        // gives several entries.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, PROJECTION, null, null,
                Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return contacts;
        }
        // Region used to turn numbers written without a country code into E.164.
        String country = SystemUtils.getCountryIsoFromLocale("ca").toUpperCase(Locale.US);
        try {
            while (cursor.moveToNext()) {
                String rawPhone = cursor.getString(1);
                String phone = cursor.getString(2);
                // NORMALIZED_NUMBER may be null; then E.164 is derived from the written number,
                // which gives null if it cannot be parsed.
                if (phone == null && rawPhone != null) {
                    phone = PhoneNumberUtils.formatNumberToE164(rawPhone, country);
                }
                // Falls back to the number as written so the contact still appears.
                if (phone == null) {
                    phone = rawPhone;
                }
                // Rows with no number at all are skipped.
                if (phone == null) {
                    continue;
                }
                Contact c = new Contact();
                c.phone = phone;
                c.rawPhone = rawPhone;
                String displayName = cursor.getString(0);
                if (displayName != null) {
                    // Splits at the first run of whitespace: "first middle last" gives firstName
                    // "first" and lastName "middle last"; a single word leaves lastName null.
                    String[] names = displayName.trim().split("\\s+", 2);
                    c.firstName = names[0];
                    c.lastName = names.length > 1 ? names[1] : null;
                }
                // Runs even when the display name was null and both name fields are unset.
                c.setName();
                c.tag = Phone.getTypeLabel(context.getResources(), cursor.getInt(3), cursor.getString(4)).toString();
                contacts.add(c);
            }
        } finally {
            // Closed in finally so the cursor is released on an exception too.
            cursor.close();
        }
        return contacts;
    }
}
