package com.ixvelio.gurool.service.model;

import java.util.List;

/**
 * Users known both to the viewer and to the profile's owner, as {"users": [...]}.
 */
public class MutualContacts {
    private List<User> users;

    /**
     * Null when the response body has no "users" key.
     */
    public List<User> getUsers() {
        return users;
    }
}
