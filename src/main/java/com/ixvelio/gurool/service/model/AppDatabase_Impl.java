/*
 * Concrete AppDatabase on Room. It builds the SQLite open helper at schema version 7 for the
 * contact and user tables, checks table layouts after a migration, tracks both tables for
 * invalidation and hands out lazily created DAOs. createOpenHelper wraps a RoomOpenHelper
 * delegate, and Room calls its hooks when the file is created, opened or upgraded. The first hash
 * string passed to RoomOpenHelper is the same value written into room_master_table. contactDao and
 * userDao share the same double-checked lazy creation on volatile fields. clearAllTables empties
 * both tables in one transaction and then compacts the file.
 */
package com.ixvelio.gurool.service.model;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  // volatile lets the unsynchronized fast path in contactDao see a fully built DAO once another
  // thread has published it.
  private volatile ContactDao _contactDao;

  private volatile UserDao _userDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The schema version is 7. Changing the tables needs a higher version and a migration, or
    // validateMigration fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // phone is the NOT NULL primary key, so there is at most one contact row per number, while
        // id may be null. This matches how the services key contacts by phone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` TEXT, `first_name` TEXT, `last_name` TEXT, `name` TEXT, `phone` TEXT NOT NULL, `raw_phone` TEXT, `tag` TEXT, `avatarurl` TEXT, PRIMARY KEY(`phone`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `name` TEXT, `qoute` TEXT, `photos` TEXT, `phonenumberForServer` TEXT, `phonenumberForDisplay` TEXT, `phonenumberForCompare` TEXT, `phonenumberTag` TEXT, `avatarurl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps one row under a fixed id, and INSERT OR REPLACE overwrites it
        // rather than adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c896a60062d6aa3a2db714358edeeeff\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `contact`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered on the database builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so the invalidation tracker and the user callbacks see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after a migration. It rebuilds the expected layout of each table (column name,
        // type, NOT NULL flag and primary key position, e.g. phone as notNull true at position 1)
        // and compares it with TableInfo.read from the file. Any field added to Contact or User
        // must therefore match both the CREATE statement above and these maps.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(8);
        _columnsContact.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsContact.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsContact.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContact.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
        _columnsContact.put("raw_phone", new TableInfo.Column("raw_phone", "TEXT", false, 0));
        _columnsContact.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsContact.put("avatarurl", new TableInfo.Column("avatarurl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact");
        // TableInfo equality covers columns, foreign keys and indices. Any mismatch aborts the
        // open with the expected and found layouts in the message.
        if (! _infoContact.equals(_existingContact)) {
          throw new IllegalStateException("Migration didn't properly handle contact(com.ixvelio.gurool.service.model.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // The user table is checked the same way, with id as the NOT NULL primary key at position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("qoute", new TableInfo.Column("qoute", "TEXT", false, 0));
        _columnsUser.put("photos", new TableInfo.Column("photos", "TEXT", false, 0));
        _columnsUser.put("phonenumberForServer", new TableInfo.Column("phonenumberForServer", "TEXT", false, 0));
        _columnsUser.put("phonenumberForDisplay", new TableInfo.Column("phonenumberForDisplay", "TEXT", false, 0));
        _columnsUser.put("phonenumberForCompare", new TableInfo.Column("phonenumberForCompare", "TEXT", false, 0));
        _columnsUser.put("phonenumberTag", new TableInfo.Column("phonenumberTag", "TEXT", false, 0));
        _columnsUser.put("avatarurl", new TableInfo.Column("avatarurl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.ixvelio.gurool.service.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
      }
    }, "c896a60062d6aa3a2db714358edeeeff", "bdddce46cce88cc9f7f0e1c378e89e9d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The actual SQLite helper comes from the configured factory, with the RoomOpenHelper above as
    // its callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the table names in the CREATE statements for observers to be
    // notified.
    return new InvalidationTracker(this, "contact","user");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contact`");
      _db.execSQL("DELETE FROM `user`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally even if a DELETE failed. VACUUM cannot run inside
      // a transaction, so it is skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContactDao contactDao() {
    // The unsynchronized check avoids locking after the first call. The second check inside the
    // lock stops two threads from each creating a DAO.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
