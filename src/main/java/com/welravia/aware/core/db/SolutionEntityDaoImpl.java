/*
 * Stores and reads rows of the SolutionEntity table through Room, on behalf of the DeploymentDao
 * interface. The constructor builds one insertion adapter on the shared RoomDatabase. That adapter
 * turns each SolutionEntity into an INSERT OR REPLACE, and insert() runs it inside a transaction.
 * The read methods bind a sort key into an ORDER BY CASE expression. getAllSorted and getById wrap
 * their query in an RxJava Observable that Room re-runs when the SolutionEntity table changes, and
 * they map each cursor row back into a SolutionEntity by column name. getAllSortedCursor returns
 * the raw cursor instead, leaving the caller to read and close it.
 */
package com.welravia.aware.core.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the SolutionEntity table that maps each row to a SolutionEntity, both when writing
 * and when reading.
 */
public final class SolutionEntityDaoImpl implements DeploymentDao {
  /**
   * Shared RoomDatabase passed in by the caller; every statement in this class, whether a write or
   * a read, runs against it, and insert() opens and ends its transactions on it.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for each insert() call; Room prepares its statement
   * from createQuery() and fills it through bind() for each entity.
   */
  private final androidx.room.EntityInsertionAdapter<SolutionEntity> insertionAdapter;

  public SolutionEntityDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SolutionEntity>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique or primary key
        // constraint removes that row and is written in its place, so inserting an entity whose
        // key is already stored overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `SolutionEntity` (`id`,`solution_name`,`type_id`,`type_name`,`type_two_letters`,`target_count`,`property_id`,`property_name`,`customer_id`,`active`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Values are bound by 1-based position in the column list of createQuery(). Reordering one side
      // without the other moves values into the wrong columns. Null strings take their own branch
      // so they are stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeName());
        }
        if (value.getTypeTwoLetters() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeTwoLetters());
        }
        // target_count is filled from getTargetCount() and customer_id from getCustomerId(). The reads map
        // them back the same way, so both sides must change together.
        stmt.bindLong(6, value.getTargetCount());
        if (value.getPropertyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPropertyId());
        }
        if (value.getPropertyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPropertyName());
        }
        stmt.bindLong(9, value.getCustomerId());
        // active is stored as an integer, 1 for true and 0 for false, and the readers turn it back
        // into a boolean by testing for non-zero.
        stmt.bindLong(10, value.isActive() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SolutionEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionEntity>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SolutionEntity` SET `id` = ?,`solution_name` = ?,`type_id` = ?,`type_name` = ?,`type_two_letters` = ?,`target_count` = ?,`property_id` = ?,`property_name` = ?,`customer_id` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getTypeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTypeId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTypeName());
        }
        if (value.getTypeTwoLetters() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeTwoLetters());
        }
        stmt.bindLong(6, value.getTargetCount());
        if (value.getPropertyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPropertyId());
        }
        if (value.getPropertyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPropertyName());
        }
        stmt.bindLong(9, value.getCustomerId());
        stmt.bindLong(10, value.isActive() ? 1L : 0L);
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getId());
        }
      }
    };
  }

  /**
   * db.setTransactionSuccessful() is reached only if the adapter call returns, so a failed insert skips it. db.endTransaction() runs
   * in finally either way.
   */
  @Override
  public void insert(SolutionEntity solution) {
    // Room check that throws if this blocking call is made inside a suspending transaction; it
    // runs before any transaction is opened here.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An exception thrown here rolls the insert back, because endTransaction() without a prior
      // setTransactionSuccessful() discards the work done in the transaction.
      insertionAdapter.insert(solution);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public io.reactivex.Observable<List<SolutionEntity>> getAllSorted(final String sortProperty) {
    // The sort key is a bound parameter, not text spliced into the SQL, so it can only select one
    // of the listed column names. Each row's ORDER BY value is the column whose name equals
    // sortProperty, so 'type_name' sorts by type_name ascending. A key that matches no WHEN name
    // makes the CASE yield NULL for every row, which leaves the order undefined.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_name' THEN solution_name WHEN 'type_id' THEN type_id " +
            "WHEN 'type_name' THEN type_name WHEN 'type_two_letters' THEN type_two_letters " +
            "WHEN 'target_count' THEN target_count WHEN 'property_id' THEN property_id " +
            "WHEN 'property_name' THEN property_name WHEN 'customer_id' THEN customer_id " +
            "WHEN 'active' THEN active END", 1);
    // A null sortProperty is bound as SQL NULL, which equals none of the WHEN names and so leaves
    // the rows unordered.
    if (sortProperty == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sortProperty);
    }
    // Room runs the callable when a subscriber arrives and again each time it reports a change to
    // the SolutionEntity table, so subscribers get a fresh full list after every write to that
    // table, including writes from insert(). The false argument means the read is not wrapped in a
    // transaction.
    return RxRoom.createObservable(db, false, new String[]{"SolutionEntity"}, new Callable<List<SolutionEntity>>() {
      @Override
      public List<SolutionEntity> call() {
        // The cursor is opened inside call() rather than up front, so each emission reads the
        // table as it stands at that moment.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so the column order that SELECT * returns does not matter;
          // a column missing from the table makes getColumnIndexOrThrow throw, and the emission
          // fails.
          final int _cursorIndOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_name");
          final int _cursorIndOfTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndOfTypeTwoLetters = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type_two_letters");
          final int _cursorIndOfTargetCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "target_count");
          final int _cursorIndOfPropertyId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "property_id");
          final int _cursorIndOfPropertyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "property_name");
          final int _cursorIndOfCustomerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          // Sized to the row count up front so the list does not regrow; an empty table yields an
          // empty list, not null.
          final List<SolutionEntity> _result = new ArrayList<SolutionEntity>(_cursor.getCount());
          // moveToNext starts before the first row and returns false past the last, so the loop
          // visits each row once, and none when nothing matches.
          while(_cursor.moveToNext()) {
            final SolutionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndOfName);
            final String _tmpTypeId;
            _tmpTypeId = _cursor.getString(_cursorIndOfTypeId);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndOfTypeName);
            final String _tmpTypeTwoLetters;
            _tmpTypeTwoLetters = _cursor.getString(_cursorIndOfTypeTwoLetters);
            final int _tmpTargetCount;
            _tmpTargetCount = _cursor.getInt(_cursorIndOfTargetCount);
            final String _tmpPropertyId;
            _tmpPropertyId = _cursor.getString(_cursorIndOfPropertyId);
            final String _tmpPropertyName;
            _tmpPropertyName = _cursor.getString(_cursorIndOfPropertyName);
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndOfCustomerId);
            final boolean _tmpActive;
            // Any non-zero value counts as true, not only 1.
            _tmpActive = _cursor.getInt(_cursorIndOfActive) != 0;
            // The argument order must follow the SolutionEntity constructor. The two int
            // values come from target_count and customer_id.
            _item = new SolutionEntity(_tmpId,_tmpName,_tmpTypeId,_tmpTypeName,_tmpTypeTwoLetters,_tmpTargetCount,_tmpPropertyId,_tmpPropertyName,_tmpCustomerId,_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a constructor call
          // throws.
          _cursor.close();
        }
      }

      // Releases the query once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public io.reactivex.Observable<List<SolutionEntity>> getById(final long id) {
    // The id is bound as a long. The result is still a list of every row whose id compares equal,
    // and it is empty when none does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionEntity WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // As in getAllSorted, the query re-runs whenever the SolutionEntity table changes, so a
    // subscriber sees the row appear, change or vanish. The row mapping below matches getAllSorted
    // and must be kept in step with it and with bind().
    return RxRoom.createObservable(db, false, new String[]{"SolutionEntity"}, new Callable<List<SolutionEntity>>() {
      @Override
      public List<SolutionEntity> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "solution_name");
          final int _cursorIndOfTypeId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndOfTypeName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
          final int _cursorIndOfTypeTwoLetters = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type_two_letters");
          final int _cursorIndOfTargetCount = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "target_count");
          final int _cursorIndOfPropertyId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "property_id");
          final int _cursorIndOfPropertyName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "property_name");
          final int _cursorIndOfCustomerId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndOfActive = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final List<SolutionEntity> _result = new ArrayList<SolutionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SolutionEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndOfId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndOfName);
            final String _tmpTypeId;
            _tmpTypeId = _cursor.getString(_cursorIndOfTypeId);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndOfTypeName);
            final String _tmpTypeTwoLetters;
            _tmpTypeTwoLetters = _cursor.getString(_cursorIndOfTypeTwoLetters);
            final int _tmpTargetCount;
            _tmpTargetCount = _cursor.getInt(_cursorIndOfTargetCount);
            final String _tmpPropertyId;
            _tmpPropertyId = _cursor.getString(_cursorIndOfPropertyId);
            final String _tmpPropertyName;
            _tmpPropertyName = _cursor.getString(_cursorIndOfPropertyName);
            final int _tmpCustomerId;
            _tmpCustomerId = _cursor.getInt(_cursorIndOfCustomerId);
            final boolean _tmpActive;
            _tmpActive = _cursor.getInt(_cursorIndOfActive) != 0;
            _item = new SolutionEntity(_tmpId,_tmpName,_tmpTypeId,_tmpTypeName,_tmpTypeTwoLetters,_tmpTargetCount,_tmpPropertyId,_tmpPropertyName,_tmpCustomerId,_tmpActive);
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
        _statement.release();
      }
    });
  }

  @Override
  public Cursor getAllSortedCursor(final String sortProperty) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SolutionEntity ORDER BY CASE ? " +
            "WHEN 'id' THEN id WHEN 'solution_name' THEN solution_name WHEN 'type_id' THEN type_id " +
            "WHEN 'type_name' THEN type_name WHEN 'type_two_letters' THEN type_two_letters " +
            "WHEN 'target_count' THEN target_count WHEN 'property_id' THEN property_id " +
            "WHEN 'property_name' THEN property_name WHEN 'customer_id' THEN customer_id " +
            "WHEN 'active' THEN active END", 1);
    if (sortProperty == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sortProperty);
    }
    // Runs the query at once and returns the open cursor without mapping rows, so the caller owns
    // it and must close it. Rows follow the same sort rule as getAllSorted, but the cursor is not
    // refreshed when the table changes.
    return db.query(_statement);
  }
}
