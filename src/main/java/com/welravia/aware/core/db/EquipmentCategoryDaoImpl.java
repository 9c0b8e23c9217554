/*
 * Implements equipment category access on one RoomDatabase. Writes go through two reusable
 * statements, an insert adapter and a shared DELETE of every row, and each write runs in its own
 * transaction. getAll wraps a sorted query in an RxJava Flowable that emits a new list whenever
 * the table changes. getCursor runs the same sorted query once.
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

/**
 * Room access for EquipmentCategoryEntity rows, with EquipmentCategoryEntity as the row type. It can also wipe
 * the whole table.
 */
public final class EquipmentCategoryDaoImpl implements EquipmentCategoryDao {
  private final RoomDatabase database;

  /**
   * Reused by every insert call; holds the compiled INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter<EquipmentCategoryEntity> __insertionAdapterOfEquipmentCategoryEntity;

  /**
   * Compiled once, then handed out by acquire and taken back by release on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EquipmentCategoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfEquipmentCategoryEntity = new EntityInsertionAdapter<EquipmentCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row that conflicts on a primary key or unique constraint before
        // inserting, so the newer category wins.
        return "INSERT OR REPLACE INTO `EquipmentCategoryEntity` (`id`,`equipment_category_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EquipmentCategoryEntity value) {
        // Both columns are strings and may be null, so each one is bound as SQL NULL when absent.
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
    new EntityDeletionOrUpdateAdapter<EquipmentCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EquipmentCategoryEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EquipmentCategoryEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<EquipmentCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EquipmentCategoryEntity` SET `id` = ?,`equipment_category_name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EquipmentCategoryEntity value) {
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
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM EquipmentCategoryEntity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EquipmentCategoryEntity equipmentCategory) {
    database.assertNotSuspendingTransaction();
    // endTransaction in finally commits only when setTransactionSuccessful was reached; a failed
    // insert is rolled back.
    database.beginTransaction();
    try {
      __insertionAdapterOfEquipmentCategoryEntity.insert(equipmentCategory);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction starts and released only after it ends, so the shared
    // statement is never returned while it is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    database.beginTransaction();
    try {
      // Removes every row in one statement; the changed table then makes any active getAll
      // Flowable emit an empty list.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released in finally so the statement goes back to the shared slot even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public io.reactivex.Flowable<List<EquipmentCategoryEntity>> getAll(final String sortField) {
    // CASE picks the column to sort by: 'equipment_category_name' sorts by name, 'id' by id. Null
    // or any other string gives NULL for all rows, so the order is unspecified.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EquipmentCategoryEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'equipment_category_name' THEN equipment_category_name END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // Emits the current list and again after each change to EquipmentCategoryEntity; being a
    // Flowable, it carries RxJava backpressure.
    return RxRoom.createFlowable(database, false, new String[]{"EquipmentCategoryEntity"}, new Callable<List<EquipmentCategoryEntity>>() {
      @Override
      public List<EquipmentCategoryEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are resolved once by column name; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEquipmentCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment_category_name");
          // An empty table gives an empty list.
          final List<EquipmentCategoryEntity> _result = new ArrayList<EquipmentCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EquipmentCategoryEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfEquipmentCategoryName);
            _item = new EquipmentCategoryEntity(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a row that fails to map does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement once the callable is collected, because each re-emission
        // reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Cursor getCursor(final String sortField) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EquipmentCategoryEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'equipment_category_name' THEN equipment_category_name END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // Runs once and is not tracked; the caller must close the cursor.
    return database.query(_statement);
  }
}
