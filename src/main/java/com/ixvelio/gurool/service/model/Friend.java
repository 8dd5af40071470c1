package com.ixvelio.gurool.service.model;

import java.util.Objects;

/**
 * A person in another user's network; isMutual marks someone the user knows too.
 */
public class Friend {
    public String id;
    public String firstName;
    public String lastName;
    public Avatar avatar;
    public boolean isMutual;

    /**
     * This follows the same rule as User.getFullName: a missing part is left out, and both missing
     * give "".
     */
    public String getFullName() {
        return (Objects.toString(firstName, "") + " " + Objects.toString(lastName, "")).trim();
    }
}
