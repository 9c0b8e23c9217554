package com.welravia.aware.core.db;

import java.util.List;

/**
 * Inserts TargetGroupEntity rows, reads them by customer id, and deletes them all.
 */
public interface TargetGroupDao {
  void insert(final TargetGroupEntity targetGroup);

  io.reactivex.Observable<List<TargetGroupEntity>> getByCustomerId(long customerId);

  void deleteAll();
}
