/*
 * Equipment item access: insert a row, or read all rows sorted as a cursor or stream.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface EquipmentItemDao {
  void insert(EquipmentItemEntity equipmentItem);

  Cursor getCursor(String sortField);

  io.reactivex.Flowable<List<EquipmentItemEntity>> getAll(String sortField);
}
