package com.ixvelio.gurool.service.model;

import java.util.List;

/**
 * Part of a user's network as {"friends": [...], "total": n}.
 */
public class Friends {
    private List<Friend> friends;
    private int total;

    public List<Friend> getFriends() {
        return friends;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The friends' ids, in list order.
     */
    public String[] getIds() {
        // friends must be non-null here. An empty list gives an empty array.
        String[] ids = new String[friends.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = friends.get(i).id;
        }
        return ids;
    }
}
