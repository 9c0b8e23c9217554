package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Inserts and lists SolutionRecord rows, all of them or filtered by solution type.
 */
public interface SolutionRoleDao {
  void insert(final SolutionRecord solutionRole);

  io.reactivex.Observable<List<SolutionRecord>> getAllSorted(String sortProperty);

  Cursor getAllSortedCursor(String sortProperty);

  io.reactivex.Observable<List<SolutionRecord>> getByTypeIdSorted(long solutionTypeId, String sortProperty);
}
