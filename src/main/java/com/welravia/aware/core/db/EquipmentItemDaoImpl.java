/*
 * Implements equipment item access on one RoomDatabase. Items are written through a reusable
 * INSERT OR REPLACE adapter inside a transaction, each item carrying the id of its category as a
 * plain string column. Reads sort by a caller-chosen column name. getAll returns an RxJava
 * Flowable that re-queries on table change, and getCursor returns a one-shot cursor.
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

public final class EquipmentItemDaoImpl implements EquipmentItemDao {
  private final RoomDatabase database;

  /**
   * Compiled once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<EquipmentItemEntity> __insertionAdapterOfEquipmentItemEntity;

  public EquipmentItemDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfEquipmentItemEntity = new EntityInsertionAdapter<EquipmentItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites a row that clashes on a primary key or unique constraint, so
        // inserting the same item again updates its name and category.
        return "INSERT OR REPLACE INTO `EquipmentItemEntity` (`id`,`equipment_item_name`,`equipment_category_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EquipmentItemEntity value) {
        // Every column is a nullable string, so each is bound as SQL NULL when absent rather than
        // passed to bindString.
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
        // The category id is stored as given; nothing here checks that such a category row exists.
        if (value.getCategoryId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCategoryId());
        }
      }
    };
    // Delete and update adapters are built but never kept
    new EntityDeletionOrUpdateAdapter<EquipmentItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `EquipmentItemEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EquipmentItemEntity value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<EquipmentItemEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `EquipmentItemEntity` SET `id` = ?,`equipment_item_name` = ?,`equipment_category_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EquipmentItemEntity value) {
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
        if (value.getCategoryId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCategoryId());
        }
        if (value.getId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final EquipmentItemEntity equipmentItem) {
    database.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful runs; an exception skips it, and
    // endTransaction rolls back.
    database.beginTransaction();
    try {
      __insertionAdapterOfEquipmentItemEntity.insert(equipmentItem);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public io.reactivex.Flowable<List<EquipmentItemEntity>> getAll(final String sortField) {
    // The bound name selects the sort column per row: 'equipment_category_id' groups items by
    // category in ascending order. Null or an unknown name makes every key NULL, leaving the order
    // unspecified.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EquipmentItemEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'equipment_item_name' THEN equipment_item_name " +
            "WHEN 'equipment_category_id' THEN equipment_category_id END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // Emits a fresh list whenever EquipmentItemEntity changes; the false flag keeps the read
    // outside a transaction.
    return RxRoom.createFlowable(database, false, new String[]{"EquipmentItemEntity"}, new Callable<List<EquipmentItemEntity>>() {
      @Override
      public List<EquipmentItemEntity> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Positions are looked up by column name once per run; an absent column throws instead
          // of misreading.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEquipmentItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment_item_name");
          final int _cursorIndexOfEquipmentCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment_category_id");
          // Sized to the row count; an empty table yields an empty list.
          final List<EquipmentItemEntity> _result = new ArrayList<EquipmentItemEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EquipmentItemEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfEquipmentItemName);
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfEquipmentCategoryId);
            _item = new EquipmentItemEntity(_tmpId,_tmpName,_tmpCategoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Always closed, even if building an item throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement when the callable is garbage-collected, since it lives as
        // long as the Flowable.
        _statement.release();
      }
    });
  }

  @Override
  public Cursor getCursor(final String sortField) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EquipmentItemEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'equipment_item_name' THEN equipment_item_name " +
            "WHEN 'equipment_category_id' THEN equipment_category_id END", 1);
    int _argIndex = 1;
    if (sortField == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sortField);
    }
    // A single, untracked run; the caller owns the cursor and must close it.
    return database.query(_statement);
  }
}
