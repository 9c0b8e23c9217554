package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Inserts SolutionTypeEntity rows and lists them, either as a list or as a raw cursor.
 */
public interface SolutionTypeDao {
  void insert(final SolutionTypeEntity solutionType);

  io.reactivex.Observable<List<SolutionTypeEntity>> getAllSorted(String sortProperty);

  Cursor getAllSortedCursor(String sortProperty);
}
