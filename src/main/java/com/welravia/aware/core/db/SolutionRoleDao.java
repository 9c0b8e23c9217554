package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Inserts and lists SolutionRoleEntity rows, all of them or filtered by solution type.
 */
public interface SolutionRoleDao {
  void insert(final SolutionRoleEntity solutionRole);

  io.reactivex.Observable<List<SolutionRoleEntity>> getAllSorted(String sortProperty);

  Cursor getAllSortedCursor(String sortProperty);

  io.reactivex.Observable<List<SolutionRoleEntity>> getByTypeIdSorted(long solutionTypeId, String sortProperty);
}
