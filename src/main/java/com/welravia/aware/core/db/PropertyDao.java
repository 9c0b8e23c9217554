/*
 * Property access: insert a row, or read all rows sorted as a stream or cursor.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface PropertyDao {
  void insert(PropertyEntity property);

  io.reactivex.Observable<List<PropertyEntity>> getAll(String sortField);

  Cursor getCursor(String sortField);
}
