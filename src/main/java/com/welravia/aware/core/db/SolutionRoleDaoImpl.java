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
 * DAO over SolutionRoleEntity that maps rows to SolutionRecord.
 */
public final class SolutionRoleDaoImpl implements SolutionRoleDao {
  private final j_2 db;

  private final androidx.room.c<SolutionRecord> insertionAdapter;

  public SolutionRoleDaoImpl(j_2 db) {
    this.db = db;
    // With INSERT OR IGNORE, a row that conflicts on a unique key is silently skipped. Inserting
    // an existing id again keeps the stored values.
    this.insertionAdapter = new androidx.room.c<SolutionRecord>(db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `SolutionRoleEntity` (`id`,`solution_role_name`,`solution_type_id`,`active`) VALUES (?,?,?,?)";
      }

      // Positions 1 to 4 follow the column order in d(). Null strings are bound as SQL NULL.
      @Override
      public void g(f_2 stmt, SolutionRecord value) {
        if (value.getSolutionId() == null) {
          stmt.W(1);
        } else {
          stmt.J(1, value.getSolutionId());
        }
        if (value.getSolutionName() == null) {
          stmt.W(2);
        } else {
          stmt.J(2, value.getSolutionName());
        }
        if (value.getSolutionTypeId() == null) {
          stmt.W(3);
        } else {
          stmt.J(3, value.getSolutionTypeId());
        }
        // true is stored as 1 and false as 0.
        stmt.B0(4, value.isEnabled() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.b<SolutionRecord>(db) {
      @Override
      public String d() {
        return "DELETE FROM `SolutionRoleEntity` WHERE `id` = ?";
      }
    };
    new androidx.room.b<SolutionRecord>(db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `SolutionRoleEntity` SET `id` = ?,`solution_role_name` = ?,`solution_type_id` = ?,`active` = ? WHERE `id` = ?";
      }
    };
  }

  /**
   * The statement is bound once and shared by every run of call(). It is released only in
   * finalize().
   */
  @Override
  public g.a.p<List<SolutionRecord>> getAllSorted(final String sortProperty) {
    final m_2 _statement = m_2.c("SELECT * FROM SolutionRoleEntity ORDER BY ?", 1);
    if (sortProperty == null) {
      _statement.W(1);
    } else {
      _statement.J(1, sortProperty);
    }
    return n_2.c(db, false, new String[]{"SolutionRoleEntity"}, new Callable<List<SolutionRecord>>() {
      @Override
      public List<SolutionRecord> call() {
        final Cursor _cursor = androidx.room.t.c.b(db, _statement, false, null);
        try {
          final int _cursorIndOfId = androidx.room.t.b.b(_cursor, "id");
          final int _cursorIndOfSolutionName = androidx.room.t.b.b(_cursor, "solution_role_name");
          final int _cursorIndOfSolutionTypeId = androidx.room.t.b.b(_cursor, "solution_type_id");
          final int _cursorIndOfIsEnabled = androidx.room.t.b.b(_cursor, "active");
          // The list is sized from the row count. No rows gives an empty list.
          final List<SolutionRecord> _result = new ArrayList<SolutionRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolutionRecord _item;
            final String _tmpSolutionId;
            _tmpSolutionId = _cursor.getString(_cursorIndOfId);
            final String _tmpSolutionName;
            _tmpSolutionName = _cursor.getString(_cursorIndOfSolutionName);
            final String _tmpSolutionTypeId;
            _tmpSolutionTypeId = _cursor.getString(_cursorIndOfSolutionTypeId);
            final boolean _tmpIsEnabled;
            // Only a stored 0 reads as false. Any other integer reads as true.
            _tmpIsEnabled = _cursor.getInt(_cursorIndOfIsEnabled) != 0;
            _item = new SolutionRecord(_tmpSolutionId,_tmpSolutionName,_tmpSolutionTypeId,_tmpIsEnabled);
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

  /**
   * The cursor is returned open. Closing it is the caller's job.
   */
  @Override
  public Cursor getAllSortedCursor(final String sortProperty) {
    final m_2 _statement = m_2.c("SELECT * FROM SolutionRoleEntity ORDER BY ?", 1);
    if (sortProperty == null) {
      _statement.W(1);
    } else {
      _statement.J(1, sortProperty);
    }
    return db.t(_statement);
  }

  /**
   * db.v() runs only after the insert returns. db.i() runs in finally even if the insert throws.
   */
  @Override
  public void insert(SolutionRecord solutionRole) {
    db.b();
    db.c();
    try {
      insertionAdapter.h(solutionRole);
      db.v();
    } finally {
      db.i();
    }
  }

  /**
   * The type id is bound at position 1 and the sort value at position 2. Swapping the indexes
   * changes which value filters the rows.
   */
  @Override
  public g.a.p<List<SolutionRecord>> getByTypeIdSorted(final long solutionTypeId,
      final String sortProperty) {
    final m_2 _statement = m_2.c("SELECT * FROM SolutionRoleEntity WHERE solution_type_id = ? ORDER BY ?", 2);
    _statement.B0(1, solutionTypeId);
    if (sortProperty == null) {
      _statement.W(2);
    } else {
      _statement.J(2, sortProperty);
    }
    return n_2.c(db, false, new String[]{"SolutionRoleEntity"}, new Callable<List<SolutionRecord>>() {
      @Override
      public List<SolutionRecord> call() {
        // The cursor is closed in finally on every path, including exceptions during mapping.
        final Cursor _cursor = androidx.room.t.c.b(db, _statement, false, null);
        try {
          final int _cursorIndOfId = androidx.room.t.b.b(_cursor, "id");
          final int _cursorIndOfSolutionName = androidx.room.t.b.b(_cursor, "solution_role_name");
          final int _cursorIndOfSolutionTypeId = androidx.room.t.b.b(_cursor, "solution_type_id");
          final int _cursorIndOfIsEnabled = androidx.room.t.b.b(_cursor, "active");
          final List<SolutionRecord> _result = new ArrayList<SolutionRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolutionRecord _item;
            final String _tmpSolutionId;
            _tmpSolutionId = _cursor.getString(_cursorIndOfId);
            final String _tmpSolutionName;
            _tmpSolutionName = _cursor.getString(_cursorIndOfSolutionName);
            final String _tmpSolutionTypeId;
            _tmpSolutionTypeId = _cursor.getString(_cursorIndOfSolutionTypeId);
            final boolean _tmpIsEnabled;
            _tmpIsEnabled = _cursor.getInt(_cursorIndOfIsEnabled) != 0;
            _item = new SolutionRecord(_tmpSolutionId,_tmpSolutionName,_tmpSolutionTypeId,_tmpIsEnabled);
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
