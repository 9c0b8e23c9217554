/*
 * Customer table access: insert a row, observe rows by id, or open a sorted cursor.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface CustomerDao {
  io.reactivex.Observable<List<CustomerEntity>> getById(long customerId);

  void insert(CustomerEntity customer);

  Cursor getCursor(String sortField);
}
