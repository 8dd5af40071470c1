/*
 * Response carrying a single immutable code string from the signup step.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class SignupResponse {
    public final String code;

    public SignupResponse(String code) {
        this.code = code;
    }
}
