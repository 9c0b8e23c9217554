package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface TargetTypeDao {
    io.reactivex.Observable<List<NamedEntityWithFlag>> getById(long id);

    void insert(NamedEntityWithFlag obj);

    Cursor getCursor(String str);

    /**
     * Returns only target types linked to the given solution type through the cross-reference
     * table.
     */
    io.reactivex.Observable<List<NamedEntityWithFlag>> getBySolutionTypeId(long solutionTypeId, String sortField);
}
