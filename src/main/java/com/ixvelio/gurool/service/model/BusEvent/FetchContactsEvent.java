/*
 * Carries a final success flag together with a map of contacts keyed by string; the map reference
 * is kept exactly as the constructor received it.
 */
package com.ixvelio.gurool.service.model.BusEvent;

import com.ixvelio.gurool.service.model.Contact;

import java.util.Map;

public class FetchContactsEvent {
    public final boolean success;
    public final Map<String, Contact> phoneContactMap;

    public FetchContactsEvent(boolean success,
                              Map<String, Contact> phoneContactMap) {
        this.success = success;
        this.phoneContactMap = phoneContactMap;
    }

}
