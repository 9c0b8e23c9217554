/*
 * Implements the customer access on a Room database with hand-bound SQL. The constructor builds an
 * insert adapter that maps each CustomerEntity field to one column in a fixed order, and insert
 * runs it inside a transaction. getById wraps a pooled query in an RxJava Observable that reads
 * the table again whenever Room reports a change to it. getCursor runs a sorted query once and
 * returns a live cursor. All paths share the one RoomDatabase passed in, so they see the same data
 * and the same change tracking.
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
 * Room access for CustomerEntity rows, with CustomerEntity as the row type.
 */
public final class CustomerDaoImpl implements CustomerDao {
  private final RoomDatabase database;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<CustomerEntity> __insertionAdapterOfCustomerEntity;

  public CustomerDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfCustomerEntity = new EntityInsertionAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that conflicts with a primary key or unique constraint and keeps
        // the stored row, so inserting a customer again does not overwrite it.
        return "INSERT OR IGNORE INTO `CustomerEntity` (`id`,`name`,`external_id`,`external_id_source`,`timezone_id`,`active`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity value) {
        // Placeholder numbers start at 1 and follow the column list: id 1, name 2, external_id 3,
        // external_id_source 4, timezone_id 5, active 6.
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getExternalId());
        statement.bindLong(4, value.getExternalIdSource());
        statement.bindLong(5, value.getTimezoneId());
        final int _tmp;
        // SQLite has no boolean type, so active is stored as 1 or 0 and getById turns it back into
        // a boolean.
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    // Delete and update adapters are built but never kept
    new EntityDeletionOrUpdateAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CustomerEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<CustomerEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CustomerEntity` SET `id` = ?,`name` = ?,`external_id` = ?,`external_id_source` = ?,`timezone_id` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomerEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        statement.bindLong(3, value.getExternalId());
        statement.bindLong(4, value.getExternalIdSource());
        statement.bindLong(5, value.getTimezoneId());
        final int _tmp;
        _tmp = value.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public void insert(final CustomerEntity customer) {
    // Throws if this thread is inside a suspending Room transaction, where this blocking path must
    // not run.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back;
    // otherwise it commits.
    try {
      __insertionAdapterOfCustomerEntity.insert(customer);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<CustomerEntity>> getById(final long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomerEntity WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Runs the callable again and emits a new list each time the CustomerEntity table changes
    // through this database; false means the read runs outside a transaction.
    return RxRoom.createObservable(database, false, new String[]{"CustomerEntity"}, new Callable<List<CustomerEntity>>() {
      @Override
      public List<CustomerEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved once by name before the loop; a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id");
          final int _cursorIndexOfExternalIdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "external_id_source");
          final int _cursorIndexOfTimezoneId = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone_id");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // Capacity comes from the row count; an id with no match gives an empty list, not null.
          final List<CustomerEntity> _result = new ArrayList<CustomerEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CustomerEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final long _tmpExternalId;
            _tmpExternalId = _cursor.getLong(_cursorIndexOfExternalId);
            final long _tmpExternalIdSource;
            _tmpExternalIdSource = _cursor.getLong(_cursorIndexOfExternalIdSource);
            final long _tmpTimezoneId;
            _tmpTimezoneId = _cursor.getLong(_cursorIndexOfTimezoneId);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Any non-zero value reads as true: both 1 and 2 give active true, and 0 gives false.
            _tmpActive = _tmp != 0;
            _item = new CustomerEntity(_tmpId,_tmpName,_tmpExternalId,_tmpExternalIdSource,_tmpTimezoneId,_tmpActive);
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
    // The bound name picks which column CASE yields for each row, and rows sort ascending by it:
    // 'timezone_id' sorts by timezone_id, while null or an unmatched name such as 'Name' yields
    // NULL for every row and leaves the order unspecified.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomerEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'name' THEN name WHEN 'external_id' THEN external_id " +
            "WHEN 'external_id_source' THEN external_id_source WHEN 'timezone_id' THEN timezone_id " +
            "WHEN 'active' THEN active END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // Runs once, with no change tracking; the caller owns the cursor and must close it.
    return database.query(_statement);
  }
}
