/*
 * Target type access: insert a row, observe rows by id or by solution type, or get a sorted
 * cursor.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface TargetTypeDao {
    io.reactivex.Observable<List<TargetTypeEntity>> getById(long id);

    void insert(TargetTypeEntity targetType);

    Cursor getCursor(String sortField);

    io.reactivex.Observable<List<TargetTypeEntity>> getBySolutionTypeId(long solutionTypeId, String sortField);
}
