/*
 * Equipment category access: clear the table, insert a row, or read all rows sorted as a stream or
 * cursor.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface EquipmentCategoryDao {
  void deleteAll();

  void insert(EquipmentCategoryEntity equipmentCategory);

  io.reactivex.Flowable<List<EquipmentCategoryEntity>> getAll(String sortField);

  Cursor getCursor(String sortField);
}
