package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Inserts and lists SolutionRecord rows, all of them or filtered by solution type.
 */
public interface SolutionRoleDao {
  void insert(final SolutionRecord solutionRole);

  g.a.p<List<SolutionRecord>> getAllSorted(String sortProperty);

  Cursor getAllSortedCursor(String sortProperty);

  g.a.p<List<SolutionRecord>> getByTypeIdSorted(long solutionTypeId, String sortProperty);
}
