/*
 * Implements target type access on one RoomDatabase. insert runs a reusable INSERT OR IGNORE
 * adapter in a transaction. Three reads share one row mapping: by id, sorted through a cursor, and
 * joined through a link table to a solution type. The two stream reads use RxJava Observables that
 * re-query when a table they watch changes. The join watches both the type table and the link
 * table, so it updates when either one changes.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TargetTypeDaoImpl implements TargetTypeDao {
  private final RoomDatabase database;

  /**
   * Built once and reused by every insert call.
   */
  private final EntityInsertionAdapter<TargetTypeEntity> __insertionAdapterOfTargetTypeEntity;

  public TargetTypeDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfTargetTypeEntity = new EntityInsertionAdapter<TargetTypeEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that conflicts on a primary key or unique constraint, so the
        // stored type is kept.
        return "INSERT OR IGNORE INTO `TargetTypeEntity` (`id`,`target_type_name`,`active`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TargetTypeEntity value) {
        // Id and name are nullable strings, bound as SQL NULL when missing.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final int _tmp;
        // Active is stored as 1 or 0; the readers turn any non-zero value back into true.
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    // Delete and update adapters are built but never kept
    new EntityDeletionOrUpdateAdapter<TargetTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TargetTypeEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TargetTypeEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<TargetTypeEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TargetTypeEntity` SET `id` = ?,`target_type_name` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TargetTypeEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (value.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final TargetTypeEntity targetType) {
    database.assertNotSuspendingTransaction();
    // Commits only if setTransactionSuccessful is reached; an exception skips it, and
    // endTransaction rolls back.
    database.beginTransaction();
    try {
      __insertionAdapterOfTargetTypeEntity.insert(targetType);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<TargetTypeEntity>> getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TargetTypeEntity WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Emits a new list each time TargetTypeEntity changes; no match gives an empty list.
    return RxRoom.createObservable(database, false, new String[]{"TargetTypeEntity"}, new Callable<List<TargetTypeEntity>>() {
      @Override
      public List<TargetTypeEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by column name once; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTargetTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_type_name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final List<TargetTypeEntity> _result = new ArrayList<TargetTypeEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TargetTypeEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfTargetTypeName);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Non-zero reads as true: 1 gives true, 0 gives false.
            _tmpActive = _tmp != 0;
            _item = new TargetTypeEntity(_tmpId,_tmpName,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Cursor getCursor(final String sortField) {
    // The sort name picks the column per row: 'target_type_name' sorts by name. Null or an unknown
    // name yields NULL for every row, so the order is unspecified. The caller must close the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TargetTypeEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'target_type_name' THEN target_type_name WHEN 'active' THEN active END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    return database.query(_statement);
  }

    @Override
    public io.reactivex.Observable<List<TargetTypeEntity>> getBySolutionTypeId(long solutionTypeId, String sortField) {
        // The join yields one row per matching link row, so if two links tie the same type to the
        // solution type, that type appears twice. tt.* keeps the result to the type's own columns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tt.* FROM TargetTypeEntity as tt " +
            "INNER JOIN SolutionTypeDeploymentTargetTypeXrefEntity AS xrefs ON tt.id = xrefs.target_type_id " +
            "WHERE xrefs.solution_type_id = ? " +
            "ORDER BY CASE ? WHEN 'id' THEN tt.id WHEN 'target_type_name' THEN tt.target_type_name " +
            "WHEN 'active' THEN tt.active END", 2);

        // Two parameters, bound in the order they appear in the SQL: the solution type id as 1 and
        // the sort name as 2. For example, (7, 'active') keeps types linked to 7 and sorts them by
        // active.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, solutionTypeId);
        _argIndex = 2;
        // A null sort name is bound as SQL NULL, which matches no WHEN and leaves the order
        // unspecified.
        if (sortField == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sortField);
        }

        // Both tables are watched, so adding or removing a link row also re-runs the query.
        return RxRoom.createObservable(database, false, new String[] {"TargetTypeEntity", "SolutionTypeDeploymentTargetTypeXrefEntity"},
            new Callable<List<TargetTypeEntity>>() {
            @Override
            public List<TargetTypeEntity> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Plain names such as id resolve without ambiguity because only tt columns are
                    // selected.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTargetTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "target_type_name");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final List<TargetTypeEntity> _result = new ArrayList<TargetTypeEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TargetTypeEntity _item;
                        final String _tmpId = _cursor.getString(_cursorIndexOfId);
                        final String _tmpName = _cursor.getString(_cursorIndexOfTargetTypeName);
                        final boolean _tmpActive;
                        final int _tmp = _cursor.getInt(_cursorIndexOfActive);
                        _tmpActive = _tmp != 0;
                        _item = new TargetTypeEntity(_tmpId,_tmpName,_tmpActive);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally even when mapping a row throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the pooled two-argument statement when the callable is collected, since
                // every re-query reuses it.
                _statement.release();
            }
        });
    }
}
