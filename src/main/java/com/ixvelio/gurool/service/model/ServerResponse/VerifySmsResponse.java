/*
 * Response for SMS verification that combines a success flag, a state, an optional user and an
 * error field.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

import com.ixvelio.gurool.service.model.User;

public class VerifySmsResponse {
    public String error;
    public State state;
    public User user;
    public boolean success;

    public VerifySmsResponse(boolean success) {
        this.success = success;
    }

    /**
     * Maps the server error to a state: badcode in any letter case gives BAD_CODE, while anything
     * else, including null, gives EXPIRED_CODE, and success is always false.
     */
    public static VerifySmsResponse errorResponse(String error) {
        VerifySmsResponse response = new VerifySmsResponse(false);
        if ("badcode".equalsIgnoreCase(error)) {
            response.state = State.BAD_CODE;
        } else {
            response.state = State.EXPIRED_CODE;
        }
        return response;
    }

    public enum State {
        SIGNUP, LOGIN, BAD_CODE, EXPIRED_CODE,
    }
}
