package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

/**
 * Access to the contact table, keyed by phone number.
 */
@Dao
public interface ContactDao {

    @Query("SELECT * FROM contact")
    List<Contact> getAll();

    /**
     * The contact with this phone number or this server id.
     */
    @Query("SELECT * FROM contact WHERE phone = :phone OR id = :id LIMIT 1")
    Contact get(String phone, String id);

    /**
     * REPLACE: a contact whose phone is already stored overwrites that whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Contact contact);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Contact> contacts);

    /**
     * An unknown phone deletes nothing.
     */
    @Query("DELETE FROM contact WHERE phone = :phone")
    void delete(String phone);
}
