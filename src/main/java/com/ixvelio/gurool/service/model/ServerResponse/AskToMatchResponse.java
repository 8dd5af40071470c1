/*
 * Response reporting whether the asked contact is a registered user; unlike the final success
 * flags in the other responses, this flag can be changed later through its setter.
 */
package com.ixvelio.gurool.service.model.ServerResponse;

public class AskToMatchResponse {
    private boolean isRegisteredUser;

    public AskToMatchResponse(boolean isRegisteredUser) {
        this.isRegisteredUser = isRegisteredUser;
    }

    public boolean isRegisteredUser() {
        return isRegisteredUser;
    }

    public void setRegisteredUser(boolean registeredUser) {
        isRegisteredUser = registeredUser;
    }
}
