package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Access to the user table; the signed-in user is its only row.
 */
@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    /**
     * With more than one row, which row LIMIT 1 returns is not defined without ORDER BY.
     */
    @Query("SELECT * FROM user LIMIT 1")
    User getUser();

    @Query("SELECT * FROM user")
    List<User> getUsers();
}
