package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Data access for PropertyUnitRecord rows, read either by sort field or by customer.
 */
public interface DeploymentDao {
  void insert(PropertyUnitRecord unit);

  io.reactivex.Observable<List<PropertyUnitRecord>> getAll(String sortField);

  io.reactivex.Observable<List<PropertyUnitRecord>> getByCustomerId(long customerId);

  Cursor getCursor(String sortField);
}
