package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Data access for PropertyUnitRecord rows, read either by sort field or by customer.
 */
public interface DeploymentDao {
  void insert(PropertyUnitRecord unit);

  g.a.p<List<PropertyUnitRecord>> getAll(String sortField);

  g.a.p<List<PropertyUnitRecord>> getByCustomerId(long customerId);

  Cursor getCursor(String sortField);
}
