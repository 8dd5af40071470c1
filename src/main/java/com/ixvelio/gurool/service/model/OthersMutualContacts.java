package com.ixvelio.gurool.service.model;

import java.util.List;

/**
 * One page of mutual contacts with the full count, as {"users": [...], "total": n}.
 */
public class OthersMutualContacts {
    private List<User> users;
    /**
     * The count across all pages, so it can be larger than users.size().
     */
    private int total;

    public List<User> getUsers() {
        return users;
    }

    public int getTotal() {
        return total;
    }
}
