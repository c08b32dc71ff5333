/*
 * Room's concrete database builds the SQLite open helper, whose callback creates, validates and
 * opens the clip table schema, and it lazily supplies the DAO. On first open the delegate creates
 * the table and records the schema identity hash. On later opens RoomOpenHelper checks that hash,
 * and after migrations validateMigration compares the live table against the expected shape. The
 * invalidation tracker watches the ClipDataBean table so observers learn of changes.
 */
package com.tordador.collect.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class ClipDatabase_Impl extends ClipDatabase {
  /**
   * Volatile so the unlocked read in clipDao sees a fully built DAO.
   */
  public volatile ClipDao _clipDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must match the version declared on ClipDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClipDataBean` (`content` TEXT NOT NULL, `time` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`content`))");
        // Room's bookkeeping table keeps a single fixed row holding the identity hash; INSERT OR
        // REPLACE keeps it to that one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"30415526d2cee1304e1f35f19ebd6859\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ClipDataBean`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the tracker set up before user callbacks run, so those
        // callbacks can use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsClipDataBean = new HashMap<String, TableInfo.Column>(3);
        // The last argument is the primary-key position: 1 for content, 0 for columns outside the
        // key.
        _columnsClipDataBean.put("content", new TableInfo.Column("content", "TEXT", true, 1));
        _columnsClipDataBean.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        _columnsClipDataBean.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClipDataBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClipDataBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClipDataBean = new TableInfo("ClipDataBean", _columnsClipDataBean, _foreignKeysClipDataBean, _indicesClipDataBean);
        final TableInfo _existingClipDataBean = TableInfo.read(_db, "ClipDataBean");
        // Any difference in columns, types, nullability, key, foreign keys or indices fails the
        // open, with both schemas in the message.
        if (! _infoClipDataBean.equals(_existingClipDataBean)) {
          throw new IllegalStateException("Migration didn't properly handle ClipDataBean(com.tordador.collect.bean.ClipDataBean).\n"
                  + " Expected:\n" + _infoClipDataBean + "\n"
                  + " Found:\n" + _existingClipDataBean);
        }
      }
    }, "30415526d2cee1304e1f35f19ebd6859", "e50897806229770f2084d582be8a2034");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration decides which SQLite implementation sits behind
    // the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ClipDataBean");
  }

  @Override
  public void clearAllTables() {
    // Deleting all rows and vacuuming is blocking work, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ClipDataBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing after the transaction ends flushes the write-ahead log before the vacuum.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped if the caller still holds one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ClipDao clipDao() {
    // This is the fast path without locking once the DAO exists; the locked block rechecks so only
    // one DAO is built.
    if (_clipDao != null) {
      return _clipDao;
    } else {
      synchronized(this) {
        if(_clipDao == null) {
          _clipDao = new ClipDao_Impl(this);
        }
        return _clipDao;
      }
    }
  }
}
