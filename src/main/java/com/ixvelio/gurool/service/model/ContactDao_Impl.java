/*
 * Implements ContactDao on the given RoomDatabase. Writes go through one insertion adapter (INSERT
 * OR REPLACE) or one shared delete statement, each inside a transaction. Reads bind their
 * arguments into a pooled RoomSQLiteQuery, copy each cursor row into a new Contact column by
 * column, and close the cursor and release the query in a finally block. The avatar is reduced to
 * its url column when written and rebuilt from it when read. A NULL url column reads back as a
 * null avatar, which Contact.getAvatar later replaces with an empty Avatar.
 */
package com.ixvelio.gurool.service.model;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ContactDao_Impl implements ContactDao {
  /**
   * Every statement runs on this database, and it supplies the transaction that wraps each write.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll: it builds the statement once and binds one Contact per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContact;

  /**
   * A reusable compiled delete; each acquire in delete is paired with a release in its finally
   * block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholder indexes 1 to 8 follow the column list in createQuery.
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      public String createQuery() {
        // phone is the primary key, so a contact with a known phone replaces that row.
        return "INSERT OR REPLACE INTO `contact`(`id`,`first_name`,`last_name`,`name`,`phone`,`raw_phone`,`tag`,`avatarurl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Each Java field is bound by its position in the column list, and a null field is bound as
      // SQL NULL instead of a string.
      public void bind(SupportSQLiteStatement stmt, Contact value) {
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
        if (value.phone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.phone);
        }
        if (value.rawPhone == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rawPhone);
        }
        if (value.tag == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.tag);
        }
        // Only the avatar url is stored.
        if(value.avatar != null){
          // A missing Avatar and an Avatar with a null url both leave avatarurl NULL, so after a
          // round trip both come back as a null avatar.
          if (value.avatar.url == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.avatar.url);
          }
        }else {
          stmt.bindNull(8);
        }
      }
    };
    // The phone is this statement's only placeholder and is bound on each call to delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact WHERE phone = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Contact contact) {
    // The transaction is committed only if setTransactionSuccessful is reached. An exception from
    // insert skips that call, and endTransaction then rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Contact> contacts) {
    // All rows go in one transaction: either every contact is stored or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String phone) {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is free for the next delete even when binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (phone == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phone);
      }
      // A phone with no row deletes zero rows; the count is ignored and no error is raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<Contact> getAll() {
    final String _sql = "SELECT * FROM contact";
    // The second argument is the number of placeholders, here zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws before
      // any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRawPhone = _cursor.getColumnIndexOrThrow("raw_phone");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatarurl");
      // The list is sized to the row count; an empty table gives an empty list, not null.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Contact _item;
        final Avatar _tmpAvatar;
        // An Avatar is created only when the url column holds a value.
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = new Avatar();
          _tmpAvatar.url = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item = new Contact();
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
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _item.phone = _tmpPhone;
        final String _tmpRawPhone;
        _tmpRawPhone = _cursor.getString(_cursorIndexOfRawPhone);
        _item.rawPhone = _tmpRawPhone;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.tag = _tmpTag;
        _item.avatar = _tmpAvatar;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping a row throws, so the cursor is always closed and the query returned
      // to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Contact get(final String phone, final String id) {
    final String _sql = "SELECT * FROM contact WHERE phone = ? OR id = ? LIMIT 1";
    // Two placeholders: phone first, then id. For example, get(phone, null) can match only by
    // phone, and a null phone with a given id can match only by id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    _argIndex = 2;
    // A null id binds NULL, which "id = ?" never matches, so only the phone is compared.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfRawPhone = _cursor.getColumnIndexOrThrow("raw_phone");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatarurl");
      final Contact _result;
      // With no matching row the result is null, and callers must handle that. The query has no
      // ORDER BY, so when the phone matches one row and the id another, the query does not decide
      // which one comes back.
      if(_cursor.moveToFirst()) {
        final Avatar _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = new Avatar();
          _tmpAvatar.url = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result = new Contact();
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
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        _result.phone = _tmpPhone;
        final String _tmpRawPhone;
        _tmpRawPhone = _cursor.getString(_cursorIndexOfRawPhone);
        _result.rawPhone = _tmpRawPhone;
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _result.tag = _tmpTag;
        _result.avatar = _tmpAvatar;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
