package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Data access for SolutionEntity rows, read either by sort field or by id.
 */
public interface DeploymentDao {
  void insert(SolutionEntity solution);

  io.reactivex.Observable<List<SolutionEntity>> getAllSorted(String sortField);

  io.reactivex.Observable<List<SolutionEntity>> getById(long id);

  Cursor getAllSortedCursor(String sortField);
}
