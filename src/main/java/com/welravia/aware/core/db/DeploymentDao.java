package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Data access for PropertyUnitRecord rows, read either by sort field or by id.
 */
public interface DeploymentDao {
  void insert(PropertyUnitRecord unit);

  io.reactivex.Observable<List<PropertyUnitRecord>> getAllSorted(String sortField);

  io.reactivex.Observable<List<PropertyUnitRecord>> getById(long id);

  Cursor getAllSortedCursor(String sortField);
}
