package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

/**
 * Inserts NamedFlagRecord rows and lists them, either as a list or as a raw cursor.
 */
public interface SolutionTypeDao {
  void insert(final NamedFlagRecord solution);

  io.reactivex.Observable<List<NamedFlagRecord>> getAllSorted(String sortProperty);

  Cursor getAllSortedCursor(String sortProperty);
}
