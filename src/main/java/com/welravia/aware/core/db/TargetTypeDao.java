package com.welravia.aware.core.db;

import android.database.Cursor;

import java.util.List;

public interface TargetTypeDao {
    g.a.p<List<NamedEntityWithFlag>> getById(long id);

    void insert(NamedEntityWithFlag obj);

    Cursor getCursor(String str);

    /**
     * Returns only target types linked to the given solution type through the cross-reference
     * table.
     */
    g.a.p<List<NamedEntityWithFlag>> getBySolutionTypeId(long solutionTypeId, String sortField);
}
