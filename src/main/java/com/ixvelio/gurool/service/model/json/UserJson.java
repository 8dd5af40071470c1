/*
 * Holds a user's id, fname, lname, phone and Avatar as public fields.
 */
package com.ixvelio.gurool.service.model.json;

import com.ixvelio.gurool.service.model.Avatar;

public class UserJson {
    public String id;
    public String fname;
    public String lname;
    public String phone;
    public Avatar avatar;
}
