/*
 * Persists User objects to the SQLite table user through Room and reads them back. A User is
 * flattened into eleven columns: plain string fields map directly, the photo list is serialized
 * into one string by Converters, the Phone becomes four columns, and the Avatar keeps only its
 * url. Reads reverse this mapping, with getUser and getUsers repeating the same row-to-User code.
 * Each read acquires a RoomSQLiteQuery and opens a cursor, and both are released in a finally
 * block.
 */
package com.ixvelio.gurool.service.model;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  /**
   * Database that runs every query and transaction of this DAO.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      public String createQuery() {
        // The column order here fixes the 1-based indices used in bind, from 1 for id to 11 for
        // avatarurl. Adding a column means changing this list, the placeholder count and bind
        // together. On a conflict with a unique constraint, OR REPLACE deletes the old row before
        // inserting the new one.
        return "INSERT OR REPLACE INTO `user`(`id`,`first_name`,`last_name`,`name`,`qoute`,`photos`,`phonenumberForServer`,`phonenumberForDisplay`,`phonenumberForCompare`,`phonenumberTag`,`avatarurl`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Null fields are written as SQL NULL, and the read methods rely on those NULLs to restore
      // absent phone and avatar values as null.
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.qoute == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qoute);
        }
        final String _tmp;
        // Converters.fromArrayList serializes the whole photo list into column 6; a null result is
        // stored as NULL.
        _tmp = Converters.fromArrayList(value.photos);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // A missing Phone writes NULL into all four phone columns. On read, that all-NULL case is
        // exactly what turns phone back into null.
        if(value.phone != null){
          if (value.phone.getNumberForServer() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.phone.getNumberForServer());
          }
          if (value.phone.getNumberForDisplay() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.phone.getNumberForDisplay());
          }
          if (value.phone.getNumberForCompare() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, value.phone.getNumberForCompare());
          }
          if (value.phone.getNumberTag() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, value.phone.getNumberTag());
          }
        }else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }

        // Only the avatar's url is persisted, so a read rebuilds an Avatar holding just that url.
        // A non-null Avatar whose url is null is also stored as NULL and reads back as a null
        // avatar.
        if(value.avatar != null){
          if (value.avatar.url == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, value.avatar.url);
          }
        }else {
          stmt.bindNull(11);
        }

      }
    };
  }

  /**
   * Runs the single insert inside a transaction. setTransactionSuccessful is reached only if
   * insert does not throw, and endTransaction in finally then commits or rolls back.
   */
  @Override
  public void insert(final User user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Maps one row (LIMIT 1, no ORDER BY) to a User, or returns null when the table is empty.
   */
  @Override
  public User getUser() {
    final String _sql = "SELECT * FROM user LIMIT 1";
    // Takes zero bind arguments; release in finally hands the statement back to Room.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are resolved by name once before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is absent, for example after the table's
      // columns change.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfQoute = _cursor.getColumnIndexOrThrow("qoute");
      final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("photos");
      final int _cursorIndexOfPhone1 = _cursor.getColumnIndexOrThrow("phonenumberForServer");
      final int _cursorIndexOfPhone2 = _cursor.getColumnIndexOrThrow("phonenumberForDisplay");
      final int _cursorIndexOfPhone3 = _cursor.getColumnIndexOrThrow("phonenumberForCompare");
      final int _cursorIndexOfPhone4 = _cursor.getColumnIndexOrThrow("phonenumberTag");
      final int _cursorIndexOfAvatar  = _cursor.getColumnIndexOrThrow("avatarurl");
      final User _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        final Phone _tmpPhone;
        // Phone is null only when all four phone columns are NULL. Otherwise a Phone is built from
        // all four, so a row with only phonenumberForServer set still yields a non-null Phone.
        if (_cursor.isNull(_cursorIndexOfPhone1) && _cursor.isNull(_cursorIndexOfPhone2)
                && _cursor.isNull(_cursorIndexOfPhone3)&& _cursor.isNull(_cursorIndexOfPhone4)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = new Phone();
          _tmpPhone.setNumberForServer(_cursor.getString(_cursorIndexOfPhone1));
          _tmpPhone.setNumberForDisplay(_cursor.getString(_cursorIndexOfPhone2));
          _tmpPhone.setNumberForCompare(_cursor.getString(_cursorIndexOfPhone3));
          _tmpPhone.setNumberTag(_cursor.getString(_cursorIndexOfPhone4));
        }
        final Avatar _tmpAvatar;
        // Avatar is null exactly when avatarurl is NULL, mirroring how bind writes a missing
        // avatar or url.
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = new Avatar();
          _tmpAvatar.url = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result = new User();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.id = _tmpId;
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.firstName = _tmpFirstName;
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.lastName = _tmpLastName;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final String _tmpQoute;
        _tmpQoute = _cursor.getString(_cursorIndexOfQoute);
        _result.qoute = _tmpQoute;
        final List<Avatar> _tmpPhotos;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPhotos);
        // Rebuilds the list that bind serialized with Converters.fromArrayList.
        _tmpPhotos = Converters.fromString(_tmp);
        _result.photos = _tmpPhotos;
        _result.phone = _tmpPhone;
        _result.avatar = _tmpAvatar;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on the row path, the empty path and when a column lookup throws, so the cursor and
      // statement are never left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every row of user to a User in cursor order. An empty table gives an empty list, never
   * null.
   */
  @Override
  public List<User> getUsers() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfQoute = _cursor.getColumnIndexOrThrow("qoute");
      final int _cursorIndexOfPhotos = _cursor.getColumnIndexOrThrow("photos");
      final int _cursorIndexOfPhone1 = _cursor.getColumnIndexOrThrow("phonenumberForServer");
      final int _cursorIndexOfPhone2 = _cursor.getColumnIndexOrThrow("phonenumberForDisplay");
      final int _cursorIndexOfPhone3 = _cursor.getColumnIndexOrThrow("phonenumberForCompare");
      final int _cursorIndexOfPhone4 = _cursor.getColumnIndexOrThrow("phonenumberTag");
      final int _cursorIndexOfAvatar  = _cursor.getColumnIndexOrThrow("avatarurl");
      // The list is presized to the row count so adding items does not need to grow it.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while(_cursor.moveToNext()) {
        final User _item;
        final Phone _tmpPhone;
        // Uses the same all-four-NULL rule as getUser to decide whether phone stays null.
        if (_cursor.isNull(_cursorIndexOfPhone1) && _cursor.isNull(_cursorIndexOfPhone2)
                && _cursor.isNull(_cursorIndexOfPhone3) && _cursor.isNull(_cursorIndexOfPhone4)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = new Phone();
          _tmpPhone.setNumberForServer(_cursor.getString(_cursorIndexOfPhone1));
          _tmpPhone.setNumberForDisplay(_cursor.getString(_cursorIndexOfPhone2));
          _tmpPhone.setNumberForCompare(_cursor.getString(_cursorIndexOfPhone3));
          _tmpPhone.setNumberTag(_cursor.getString(_cursorIndexOfPhone4));
        }
        final Avatar _tmpAvatar;
        // avatarurl NULL gives a null avatar; otherwise a fresh Avatar holds only the url.
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = new Avatar();
          _tmpAvatar.url = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item = new User();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.firstName = _tmpFirstName;
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.lastName = _tmpLastName;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpQoute;
        _tmpQoute = _cursor.getString(_cursorIndexOfQoute);
        _item.qoute = _tmpQoute;
        final List<Avatar> _tmpPhotos;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPhotos);
        // Reverses the serialization done by Converters.fromArrayList in bind.
        _tmpPhotos = Converters.fromString(_tmp);
        _item.photos = _tmpPhotos;
        _item.phone = _tmpPhone;
        _item.avatar=_tmpAvatar;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and pooled statement on every exit, including an exception from a
      // column lookup.
      _cursor.close();
      _statement.release();
    }
  }
}
