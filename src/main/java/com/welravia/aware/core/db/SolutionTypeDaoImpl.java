/*
 * Stores and reads SolutionTypeEntity rows through Room. insert() runs the INSERT OR IGNORE
 * adapter built in the constructor inside a transaction on the shared RoomDatabase. getAllSorted
 * and getAllSortedCursor run the same query, ordering by the column whose name equals the bound
 * sort key. The first maps rows into SolutionTypeEntity objects inside an RxJava Observable that
 * Room re-runs when the table changes; the second hands the open cursor to the caller.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over SolutionTypeEntity that maps rows to SolutionTypeEntity.
 */
public final class SolutionTypeDaoImpl implements SolutionTypeDao {
  /**
   * Database on which all statements and transactions here run.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused by each insert() call.
   */
  private final androidx.room.EntityInsertionAdapter<SolutionTypeEntity> insertionAdapter;

  public SolutionTypeDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SolutionTypeEntity>(db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an existing row when the new one breaks a unique or primary key
        // constraint, so a repeated insert changes nothing and throws nothing.
        return "INSERT OR IGNORE INTO `SolutionTypeEntity` (`id`,`solution_type_name`,`active`) VALUES (?,?,?)";
      }

      // Position 1 is the id, 2 the name and 3 the active flag, matching createQuery(). Null strings are
      // stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionTypeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.isActive() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionTypeEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SolutionTypeEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionTypeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionTypeEntity>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SolutionTypeEntity` SET `id` = ?,`solution_type_name` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionTypeEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.isActive() ? 1L : 0L);
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  /**
   * db.endTransaction() is in finally, so it runs whether or not the insert throws. db.setTransactionSuccessful() is skipped on
   * failure.
   */
  @Override
  public void insert(SolutionTypeEntity solutionType) {
    // Throws if called from inside a suspending Room transaction; the check comes before the
    // blocking transaction starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      insertionAdapter.insert(solutionType);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Cursor getAllSortedCursor(final String sortProperty) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionTypeEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_type_name' THEN solution_type_name " +
            "WHEN 'active' THEN active END", 1);
    if (sortProperty == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sortProperty);
    }
    // The cursor is returned unread; the caller must close it, and it is not refreshed when the
    // table changes.
    return db.query(_statement);
  }

  @Override
  public io.reactivex.Observable<List<SolutionTypeEntity>> getAllSorted(final String sortProperty) {
    // Only 'id', 'solution_type_name' and 'active' select a sort column; with 'active', rows
    // holding 0 come before rows holding 1. Null or any other key leaves the order undefined.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionTypeEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_type_name' THEN solution_type_name " +
            "WHEN 'active' THEN active END", 1);
    if (sortProperty == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sortProperty);
    }
    // The callable runs again on subscription and on each change Room reports to
    // SolutionTypeEntity.
    return RxRoom.createObservable(db, false, new String[]{"SolutionTypeEntity"}, new Callable<List<SolutionTypeEntity>>() {
      @Override
      public List<SolutionTypeEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so the query's column order does not matter; a missing
          // column throws.
          final int _cursorIndOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndOfSolutionTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_type_name");
          final int _cursorIndOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // Capacity is set to the row count; no rows gives an empty list.
          final List<SolutionTypeEntity> _result = new ArrayList<SolutionTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolutionTypeEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndOfSolutionTypeName);
            final boolean _tmpActive;
            // Any non-zero value is read as true.
            _tmpActive = _cursor.getInt(_cursorIndOfActive) != 0;
            _item = new SolutionTypeEntity(_tmpId,_tmpName,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally even if a row fails to map.
          _cursor.close();
        }
      }

      // Releases the query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
