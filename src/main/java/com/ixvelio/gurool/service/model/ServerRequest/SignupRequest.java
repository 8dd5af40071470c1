/*
 * Request body carrying only the phone number used to start a signup.
 */
package com.ixvelio.gurool.service.model.ServerRequest;

public class SignupRequest {
    private final String phone;

    public SignupRequest(String phone) {
        this.phone = phone;
    }
}
