/*
 * Implements the clip DAO against Room's statement adapters and raw cursors. Inserts and deletes
 * go through adapters built once in the constructor, and each runs inside a transaction on the
 * shared database. The two queries map the content, time and isChecked columns back onto new
 * beans. Cursors and pooled query statements are released in finally blocks, so each read frees
 * them even when mapping throws.
 */
package com.tordador.collect.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.tordador.collect.bean.ClipDataBean;

import java.util.ArrayList;
import java.util.List;

public class ClipDao_Impl implements ClipDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfClipDataBean;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfClipDataBean;

  public ClipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert uses OR ABORT, so a bean whose content already exists as a key fails with an
    // exception rather than replacing the row.
    this.__insertionAdapterOfClipDataBean = new EntityInsertionAdapter<ClipDataBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ClipDataBean`(`content`,`time`,`isChecked`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClipDataBean value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
        stmt.bindLong(2, value.getTime());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        stmt.bindLong(3, value.isChecked() ? 1L : 0L);
      }
    };
    this.__deletionAdapterOfClipDataBean = new EntityDeletionOrUpdateAdapter<ClipDataBean>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by content alone, the primary key; time and flag are ignored.
        return "DELETE FROM `ClipDataBean` WHERE `content` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClipDataBean value) {
        if (value.getContent() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getContent());
        }
      }
    };
  }

  @Override
  public void insertClipData(ClipDataBean... clipDataBeans) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfClipDataBean.insert(clipDataBeans);
      // Only reached when every bean was inserted; if one fails, endTransaction rolls back the
      // whole batch.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteClipData(ClipDataBean... clipDataBeans) {
    __db.beginTransaction();
    try {
      // Beans whose content matches no row delete nothing and raise no error.
      __deletionAdapterOfClipDataBean.handleMultiple(clipDataBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ClipDataBean queryClipData(String content) {
    // LIMIT 1 reflects that content is the key, so at most one row can match.
    final String _sql = "SELECT * FROM ClipDataBean WHERE content is (?) LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (content == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, content);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("isChecked");
      final ClipDataBean _result;
      // No matching row yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _result = new ClipDataBean(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // Replaces the construction-time timestamp with the stored one.
        _result.setTime(_tmpTime);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // Any nonzero stored value reads as checked.
        _tmpChecked = _tmp != 0;
        _result.setChecked(_tmpChecked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement to RoomSQLiteQuery's pool after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<ClipDataBean> queryAllClipData() {
    // Newest clips come first by time; an empty table yields an empty list, never null.
    final String _sql = "SELECT * FROM ClipDataBean  ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("isChecked");
      // Capacity is the row count, so the list never grows during the loop.
      final List<ClipDataBean> _result = new ArrayList<ClipDataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ClipDataBean _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item = new ClipDataBean(_tmpContent);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
