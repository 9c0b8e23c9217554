/*
 * Stores and reads SolutionRoleEntity rows through Room. The constructor builds an INSERT OR
 * IGNORE adapter on the shared RoomDatabase, which insert() runs inside a transaction.
 * getAllSorted and getByTypeIdSorted bind a sort key, and for the second also a type id, into
 * their queries. Both return RxJava Observables that Room re-runs whenever the SolutionRoleEntity
 * table changes, mapping each row into a SolutionRoleEntity by column name. getAllSortedCursor
 * returns the same sorted rows as an open cursor that the caller must close.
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
 * DAO over SolutionRoleEntity that maps rows to SolutionRoleEntity.
 */
public final class SolutionRoleDaoImpl implements SolutionRoleDao {
  /**
   * Database on which every query and transaction in this class runs.
   */
  private final RoomDatabase db;

  /**
   * Created once in the constructor and reused by every insert() call.
   */
  private final androidx.room.EntityInsertionAdapter<SolutionRoleEntity> insertionAdapter;

  public SolutionRoleDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SolutionRoleEntity>(db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a unique or primary key constraint and keeps the
        // existing one, so inserting an entity that is already stored leaves the old values in
        // place and raises no error.
        return "INSERT OR IGNORE INTO `SolutionRoleEntity` (`id`,`solution_role_name`,`solution_type_id`,`active`) VALUES (?,?,?,?)";
      }

      // Positions 1 to 4 follow the column order in createQuery(). Null strings are bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionRoleEntity value) {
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
        if (value.getSolutionTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSolutionTypeId());
        }
        // The flag is stored as 1 for true and 0 for false; the readers treat any non-zero value
        // as true.
        stmt.bindLong(4, value.isActive() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionRoleEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SolutionRoleEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionRoleEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionRoleEntity>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SolutionRoleEntity` SET `id` = ?,`solution_role_name` = ?,`solution_type_id` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionRoleEntity value) {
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
        if (value.getSolutionTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSolutionTypeId());
        }
        stmt.bindLong(4, value.isActive() ? 1L : 0L);
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
      }
    };
  }

  @Override
  public io.reactivex.Observable<List<SolutionRoleEntity>> getAllSorted(final String sortProperty) {
    // The sort key is bound, so it picks a column only by matching one of the four names in the
    // CASE; for example, 'solution_role_name' orders by name. Any other value, or null, gives
    // every row a NULL sort value and so no defined order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionRoleEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_role_name' THEN solution_role_name " +
            "WHEN 'solution_type_id' THEN solution_type_id WHEN 'active' THEN active END", 1);
    if (sortProperty == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sortProperty);
    }
    // Room calls the callable on subscription and again after each change it reports to the
    // SolutionRoleEntity table; false means the read runs outside a transaction.
    return RxRoom.createObservable(db, false, new String[]{"SolutionRoleEntity"}, new Callable<List<SolutionRoleEntity>>() {
      @Override
      public List<SolutionRoleEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order in the table does not matter, but a
          // missing column throws.
          final int _cursorIndOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndOfSolutionRoleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_role_name");
          final int _cursorIndOfSolutionTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_type_id");
          final int _cursorIndOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // An empty table gives an empty list.
          final List<SolutionRoleEntity> _result = new ArrayList<SolutionRoleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolutionRoleEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndOfSolutionRoleName);
            final String _tmpSolutionTypeId;
            _tmpSolutionTypeId = _cursor.getString(_cursorIndOfSolutionTypeId);
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndOfActive) != 0;
            _item = new SolutionRoleEntity(_tmpId,_tmpName,_tmpSolutionTypeId,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if mapping a row throws.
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

  @Override
  public Cursor getAllSortedCursor(final String sortProperty) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionRoleEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_role_name' THEN solution_role_name " +
            "WHEN 'solution_type_id' THEN solution_type_id WHEN 'active' THEN active END", 1);
    if (sortProperty == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sortProperty);
    }
    // Returns the unread cursor; the caller must close it, and it does not update when the table
    // changes.
    return db.query(_statement);
  }

  /**
   * db.setTransactionSuccessful() runs only after the insert returns. db.endTransaction() runs in finally even if the insert throws.
   */
  @Override
  public void insert(SolutionRoleEntity solutionRole) {
    // Throws if called inside a suspending Room transaction, before this method opens its own
    // blocking one.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If this throws, endTransaction() runs without setTransactionSuccessful() and the insert is
      // rolled back.
      insertionAdapter.insert(solutionRole);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<SolutionRoleEntity>> getByTypeIdSorted(final long solutionTypeId,
      final String sortProperty) {
    // The query has two parameters: the type id filters the rows, and the sort key chooses the
    // ORDER BY column as in getAllSorted. The count 2 passed to acquire must match the number of ?
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionRoleEntity WHERE solution_type_id = ? ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_role_name' THEN solution_role_name " +
            "WHEN 'solution_type_id' THEN solution_type_id WHEN 'active' THEN active END", 2);
    // solutionTypeId is bound as a long at position 1 and the sort key at position 2; swapping
    // them would filter by the key string and sort by the number.
    _statement.bindLong(1, solutionTypeId);
    if (sortProperty == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, sortProperty);
    }
    // The observed table is SolutionRoleEntity, so the filtered list is emitted again after any
    // change to that table, even a change to rows of another type.
    return RxRoom.createObservable(db, false, new String[]{"SolutionRoleEntity"}, new Callable<List<SolutionRoleEntity>>() {
      @Override
      public List<SolutionRoleEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndOfSolutionRoleName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_role_name");
          final int _cursorIndOfSolutionTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_type_id");
          final int _cursorIndOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final List<SolutionRoleEntity> _result = new ArrayList<SolutionRoleEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolutionRoleEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndOfSolutionRoleName);
            final String _tmpSolutionTypeId;
            _tmpSolutionTypeId = _cursor.getString(_cursorIndOfSolutionTypeId);
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndOfActive) != 0;
            _item = new SolutionRoleEntity(_tmpId,_tmpName,_tmpSolutionTypeId,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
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
