package com.ixvelio.gurool.view.callback;

import com.ixvelio.gurool.service.model.Contact;

/**
 * Told when a contact is picked from a contact list or the list is closed.
 */
public interface ContactListCallback {
    /**
     * Receives the picked contact; closing the list calls closeContactListClicked instead.
     */
    void contactClicked(Contact contact);

    void closeContactListClicked();
}
