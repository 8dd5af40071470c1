/*
 * Holds a contact's id, fname, lname, phone and Avatar in public fields; the empty constructor
 * leaves them all null, and the other sets all five.
 */
package com.ixvelio.gurool.service.model.json;

import com.ixvelio.gurool.service.model.Avatar;

public class ContactJson {
    public String id;
    public String fname;
    public String lname;
    public String phone;
    public Avatar avatar;

    public ContactJson() {

    }

    public ContactJson(String id, String fname, String lname, String phone, Avatar avatar){
        this.id= id;
        this.fname = fname;
        this.lname = lname;
        this.phone = phone;
        this.avatar = avatar;
    }
}
