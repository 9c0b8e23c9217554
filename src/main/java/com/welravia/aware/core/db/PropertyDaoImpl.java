/*
 * Implements property access on one RoomDatabase. insert runs a reusable INSERT OR IGNORE adapter
 * in a transaction, so an existing property is never overwritten. getAll and getCursor run the
 * same query sorted by a caller-chosen column. getAll wraps it in an RxJava Observable that
 * re-reads on table change, while getCursor runs it once.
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

/**
 * Room access for PropertyEntity rows, with PropertyEntity as the row type.
 */
public final class PropertyDaoImpl implements PropertyDao {
  private final RoomDatabase database;

  /**
   * Built once; every insert call reuses its compiled statement.
   */
  private final EntityInsertionAdapter<PropertyEntity> __insertionAdapterOfPropertyEntity;

  public PropertyDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfPropertyEntity = new EntityInsertionAdapter<PropertyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a row that conflicts on a primary key or unique constraint and leaves
        // the stored property unchanged.
        return "INSERT OR IGNORE INTO `PropertyEntity` (`id`,`property_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PropertyEntity value) {
        // The id and the name are nullable strings, bound as SQL NULL when missing.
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
      }
    };
    // Delete and update adapters are built but never kept
    new EntityDeletionOrUpdateAdapter<PropertyEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PropertyEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PropertyEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<PropertyEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PropertyEntity` SET `id` = ?,`property_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PropertyEntity value) {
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
        if (value.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final PropertyEntity property) {
    database.assertNotSuspendingTransaction();
    // Rolls back when the insert throws, since setTransactionSuccessful is then never reached
    // before endTransaction.
    database.beginTransaction();
    try {
      __insertionAdapterOfPropertyEntity.insert(property);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<PropertyEntity>> getAll(final String sortField) {
    // The sort name must match a column name exactly: 'property_name' sorts by name, but 'name'
    // matches no WHEN, yields NULL for every row and leaves the order unspecified.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PropertyEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'property_name' THEN property_name END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // Emits the list again each time PropertyEntity changes through this database.
    return RxRoom.createObservable(database, false, new String[]{"PropertyEntity"}, new Callable<List<PropertyEntity>>() {
      @Override
      public List<PropertyEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved by name once, before rows are read; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "property_name");
          // No matching rows means an empty list.
          final List<PropertyEntity> _result = new ArrayList<PropertyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PropertyEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfPropertyName);
            _item = new PropertyEntity(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally whatever happens in the loop.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to Room once the callable is collected, because
        // re-queries share it.
        _statement.release();
      }
    });
  }

  @Override
  public Cursor getCursor(final String sortField) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PropertyEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'property_name' THEN property_name END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // Runs once with no change tracking; the caller must close the returned cursor.
    return database.query(_statement);
  }
}
