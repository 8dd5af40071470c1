/*
 * Holds one phone number in three string forms plus a label, with plain getters and setters.
 * Nothing is checked, and no form is derived from another: each setter stores its argument as
 * given, and any field never set stays null. User embeds it with the "phone" column prefix.
 */
package com.ixvelio.gurool.service.model;

/**
 * A user's phone number in its server, display and compare forms, plus its label.
 */
public class Phone {
    private String numberForServer;
    private String numberForDisplay;
    private String numberForCompare;
    private String numberTag;

    public Phone() {
    }

    public String getNumberForServer() {
        return numberForServer;
    }

    public void setNumberForServer(String numberForServer) {
        this.numberForServer = numberForServer;
    }

    public String getNumberForDisplay() {
        return numberForDisplay;
    }

    public void setNumberForDisplay(String numberForDisplay) {
        this.numberForDisplay = numberForDisplay;
    }

    public String getNumberForCompare() {
        return numberForCompare;
    }

    public void setNumberForCompare(String numberForCompare) {
        this.numberForCompare = numberForCompare;
    }

    public String getNumberTag() {
        return numberTag;
    }

    public void setNumberTag(String numberTag) {
        this.numberTag = numberTag;
    }
}
