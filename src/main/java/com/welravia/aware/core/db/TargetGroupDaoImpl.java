/*
 * Implements target group access on one RoomDatabase. Writes use two reusable statements, an
 * INSERT OR REPLACE adapter and a shared DELETE of every row, and each runs in its own
 * transaction. getByCustomerId filters groups by the long customer_id column and wraps the query
 * in an RxJava Observable that re-reads whenever the table changes. Deletions and inserts
 * therefore reach every open subscriber as a new list.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TargetGroupDaoImpl implements TargetGroupDao {
  private final RoomDatabase database;

  /**
   * Compiled once and reused by every insert call.
   */
  private final EntityInsertionAdapter<TargetGroupEntity> __insertionAdapterOfTargetGroupEntity;

  /**
   * One compiled DELETE, handed out by acquire and taken back by release on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TargetGroupDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfTargetGroupEntity = new EntityInsertionAdapter<TargetGroupEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites any row that conflicts on a primary key or unique constraint, so
        // inserting a group again updates it.
        return "INSERT OR REPLACE INTO `TargetGroupEntity` (`id`,`name`,`is_active`,`customer_id`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TargetGroupEntity value) {
        // The placeholders follow the column list: id 1, name 2, is_active 3, customer_id 4.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final int _tmp;
        // Stored as 1 for true and 0 for false; getByCustomerId turns any non-zero value back into
        // true.
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, value.getCustomerId());
      }
    };
    // Delete and update adapters are built but never kept
    new EntityDeletionOrUpdateAdapter<TargetGroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TargetGroupEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TargetGroupEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<TargetGroupEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TargetGroupEntity` SET `id` = ?,`name` = ?,`is_active` = ?,`customer_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TargetGroupEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, value.getCustomerId());
        statement.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TargetGroupEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TargetGroupEntity targetGroup) {
    database.assertNotSuspendingTransaction();
    // endTransaction commits only when setTransactionSuccessful ran; if the insert throws, it
    // rolls back.
    database.beginTransaction();
    try {
      __insertionAdapterOfTargetGroupEntity.insert(targetGroup);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, so another caller
    // never reuses it while it is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    database.beginTransaction();
    try {
      // Deletes every row; open getByCustomerId Observables then emit empty lists.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally, so it returns to the shared slot even when the delete fails.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Observable<List<TargetGroupEntity>> getByCustomerId(final long customerId) {
    // Matches on customer_id only; a customer with no groups gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TargetGroupEntity WHERE customer_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, customerId);
    // Emits again whenever TargetGroupEntity changes through this database, including after
    // deleteAll.
    return RxRoom.createObservable(database, false, new String[]{"TargetGroupEntity"}, new Callable<List<TargetGroupEntity>>() {
      @Override
      public List<TargetGroupEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are located by name once per run; a missing one throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final List<TargetGroupEntity> _result = new ArrayList<TargetGroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TargetGroupEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpIsActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsActive);
            // Non-zero means active: a stored 1 gives true and 0 gives false.
            _tmpIsActive = _tmp != 0;
            final long _tmpCustomerId;
            _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            _item = new TargetGroupEntity(_tmpId,_tmpName,_tmpIsActive,_tmpCustomerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally even if a row fails to map.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released when the callable is collected, since every re-query
        // reuses it.
        _statement.release();
      }
    });
  }
}
