/*
 * Request body that sends first name, last name, phone and code together to confirm a signup, each
 * set once by the constructor.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

public class ConfirmSignupRequest {
    private final String fname;
    private final String lname;
    private final String phone;
    private final String code;

    public ConfirmSignupRequest(String fname, String lname, String phone, String code) {
        this.fname = fname;
        this.lname = lname;
        this.phone = phone;
        this.code = code;
    }
}
