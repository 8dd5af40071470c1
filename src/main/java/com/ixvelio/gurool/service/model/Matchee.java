package com.ixvelio.gurool.service.model;

/**
 * Request body naming the person to be matched, sent as {"id": ...}.
 */
public class Matchee {
    /**
     * Set once in the constructor; the body holds this single field.
     */
    public final String id;

    public Matchee(String id) {
        this.id = id;
    }
}
