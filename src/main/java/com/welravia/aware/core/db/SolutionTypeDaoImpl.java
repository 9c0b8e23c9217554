package com.welravia.aware.core.db;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m_2;
import androidx.room.n_2;

import d.p.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over SolutionTypeEntity that maps rows to NamedFlagRecord.
 */
public final class SolutionTypeDaoImpl implements SolutionTypeDao {
  private final j_2 db;

  private final androidx.room.c<NamedFlagRecord> insertionAdapter;

  public SolutionTypeDaoImpl(j_2 db) {
    this.db = db;
    // INSERT OR IGNORE skips a conflicting row, so a second insert of the same id leaves the first
    // row unchanged.
    this.insertionAdapter = new androidx.room.c<NamedFlagRecord>(db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `SolutionTypeEntity` (`id`,`solution_type_name`,`active`) VALUES (?,?,?)";
      }

      // Position 1 is the id, 2 the name and 3 the active flag, matching d(). Null strings are
      // stored as SQL NULL.
      @Override
      public void g(f_2 stmt, NamedFlagRecord value) {
        if (value.getItemId() == null) {
          stmt.W(1);
        } else {
          stmt.J(1, value.getItemId());
        }
        if (value.getItemName() == null) {
          stmt.W(2);
        } else {
          stmt.J(2, value.getItemName());
        }
        // The flag is stored as 1 or 0.
        stmt.B0(3, value.isEnabled() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.b<NamedFlagRecord>(db) {
      @Override
      public String d() {
        return "DELETE FROM `SolutionTypeEntity` WHERE `id` = ?";
      }
    };
    new androidx.room.b<NamedFlagRecord>(db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `SolutionTypeEntity` SET `id` = ?,`solution_type_name` = ?,`active` = ? WHERE `id` = ?";
      }
    };
  }

  /**
   * db.i() is in finally, so it runs whether or not the insert throws. db.v() is skipped on
   * failure.
   */
  @Override
  public void insert(NamedFlagRecord solutionType) {
    db.b();
    db.c();
    try {
      insertionAdapter.h(solutionType);
      db.v();
    } finally {
      db.i();
    }
  }

  /**
   * The caller receives the open cursor and must close it.
   */
  @Override
  public Cursor getAllSortedCursor(final String sortProperty) {
    final m_2 _statement = m_2.c("SELECT * FROM SolutionTypeEntity ORDER BY ?", 1);
    if (sortProperty == null) {
      _statement.W(1);
    } else {
      _statement.J(1, sortProperty);
    }
    return db.t(_statement);
  }

  /**
   * One statement serves every run of call(). A null sortProperty is bound as SQL NULL.
   */
  @Override
  public g.a.p<List<NamedFlagRecord>> getAllSorted(final String sortProperty) {
    final m_2 _statement = m_2.c("SELECT * FROM SolutionTypeEntity ORDER BY ?", 1);
    if (sortProperty == null) {
      _statement.W(1);
    } else {
      _statement.J(1, sortProperty);
    }
    return n_2.c(db, false, new String[]{"SolutionTypeEntity"}, new Callable<List<NamedFlagRecord>>() {
      @Override
      public List<NamedFlagRecord> call() {
        final Cursor _cursor = androidx.room.t.c.b(db, _statement, false, null);
        try {
          final int _cursorIndOfItemId = androidx.room.t.b.b(_cursor, "id");
          final int _cursorIndOfItemName = androidx.room.t.b.b(_cursor, "solution_type_name");
          final int _cursorIndOfIsEnabled = androidx.room.t.b.b(_cursor, "active");
          // The list is pre-sized from the row count. An empty table yields an empty list.
          final List<NamedFlagRecord> _result = new ArrayList<NamedFlagRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NamedFlagRecord _item;
            final String _tmpItemId;
            _tmpItemId = _cursor.getString(_cursorIndOfItemId);
            final String _tmpItemName;
            _tmpItemName = _cursor.getString(_cursorIndOfItemName);
            final boolean _tmpIsEnabled;
            // Any non-zero value reads as true.
            _tmpIsEnabled = _cursor.getInt(_cursorIndOfIsEnabled) != 0;
            _item = new NamedFlagRecord(_tmpItemId,_tmpItemName,_tmpIsEnabled);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.f();
      }
    });
  }
}
