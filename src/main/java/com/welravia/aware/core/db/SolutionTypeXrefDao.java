package com.welravia.aware.core.db;

import java.util.List;

/**
 * Inserts OrderedNamedRecord rows, reads them by solution type id, and deletes them all.
 */
public interface SolutionTypeXrefDao {
  void insert(final OrderedNamedRecord solutionTypeXref);

  io.reactivex.Observable<List<OrderedNamedRecord>> getByTypeId(long solutionTypeId);

  void deleteAll();
}
