/*
 * Response that carries either the signed-up user or an error message; the normal constructor
 * leaves error null.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.User;

public class ConfirmSignupResponse {
    public String error;
    public final User user;

    public ConfirmSignupResponse(User user) {
        this.user = user;
    }

    /**
     * Builds the failure form, with user null and error holding the message, so a null user marks
     * a failed confirmation.
     */
    public static ConfirmSignupResponse errorResponse(String error) {
        ConfirmSignupResponse response = new ConfirmSignupResponse(null);
        response.error = error;
        return response;
    }
}
