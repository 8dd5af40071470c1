package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The signed-in user and the people met in chats; stored in the user table. Its wire form is
 * UserJson, read through UserAdapter.
 */
@Entity(tableName = "user")
public class User {

    @PrimaryKey
    @NonNull
    public String id;

    @ColumnInfo(name = "first_name")
    public String firstName;

    @ColumnInfo(name = "last_name")
    public String lastName;

    public String name;

    /**
     * The field name, spelling included, is the column name in the user table. Renaming it changes
     * the schema.
     */
    public String qoute;

    /**
     * Stored as one JSON text column through Converters.
     */
    public List<Avatar> photos;

    @Embedded(prefix = "phone")
    public Phone phone;

    /**
     * The avatar prefix gives columns named like Contact's avatarurl.
     */
    @Embedded(prefix = "avatar")
    public Avatar avatar;

    public User() {
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullName() {
        return (Objects.toString(firstName, "") + " " + Objects.toString(lastName, "")).trim();
    }

    /**
     * The avatar url, or a random placeholder drawable id when there is none.
     */
    public Object getAvatarOrDefault() {
        return Avatar.getValue(avatar);
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    /**
     * Stores each url as an Avatar.
     */
    public void setPhotos(List<String> urls) {
        // This replaces any earlier photos. An empty list leaves photos empty, and a null list
        // throws NullPointerException.
        photos = new ArrayList<>();
        for (String url : urls) {
            photos.add(new Avatar(url));
        }
    }
}
