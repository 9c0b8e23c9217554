/*
 * Inserts SolutionTypeDeploymentTargetTypeXrefEntity rows through Room; each row holds a solution
 * type id, a target type id and an active flag. The constructor builds an INSERT OR IGNORE adapter
 * on the shared RoomDatabase, and insert() runs that adapter inside a transaction.
 */
package com.welravia.aware.core.db;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SolutionTypeDeploymentTargetTypeXrefDaoImpl implements SolutionTypeDeploymentTargetTypeXrefDao {
  /**
   * Database on which the insert and its transaction run.
   */
  private final RoomDatabase db;

  /**
   * Created in the constructor and reused by every insert() call.
   */
  private final androidx.room.EntityInsertionAdapter<SolutionTypeDeploymentTargetTypeXrefEntity> insertionAdapter;

  public SolutionTypeDeploymentTargetTypeXrefDaoImpl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<SolutionTypeDeploymentTargetTypeXrefEntity>(db) {
      @Override
      public String createQuery() {
        // OR IGNORE drops a row that breaks a unique or primary key constraint, so the existing
        // row, its active flag included, is kept and no error is raised.
        return "INSERT OR IGNORE INTO `SolutionTypeDeploymentTargetTypeXrefEntity` (`solution_type_id`,`target_type_id`,`active`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionTypeDeploymentTargetTypeXrefEntity value) {
        // Positions 1 to 3 follow the column list in createQuery(); a null id is bound as SQL NULL
        // rather than passed to bindString.
        if (value.getSolutionTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSolutionTypeId());
        }
        if (value.getTargetTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetTypeId());
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(3, value.isActive() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionTypeDeploymentTargetTypeXrefEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SolutionTypeDeploymentTargetTypeXrefEntity` WHERE `solution_type_id` = ? AND `target_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionTypeDeploymentTargetTypeXrefEntity value) {
        if (value.getSolutionTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSolutionTypeId());
        }
        if (value.getTargetTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetTypeId());
        }
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<SolutionTypeDeploymentTargetTypeXrefEntity>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SolutionTypeDeploymentTargetTypeXrefEntity` SET `solution_type_id` = ?,`target_type_id` = ?,`active` = ? WHERE `solution_type_id` = ? AND `target_type_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SolutionTypeDeploymentTargetTypeXrefEntity value) {
        if (value.getSolutionTypeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSolutionTypeId());
        }
        if (value.getTargetTypeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetTypeId());
        }
        stmt.bindLong(3, value.isActive() ? 1L : 0L);
        if (value.getSolutionTypeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSolutionTypeId());
        }
        if (value.getTargetTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTargetTypeId());
        }
      }
    };
  }

  /**
   * db.endTransaction() runs in finally even if the insert throws. db.setTransactionSuccessful() is reached only on success.
   */
  @Override
  public void insert(SolutionTypeDeploymentTargetTypeXrefEntity solutionTypeDeploymentTargetTypeXref) {
    // Throws if called inside a suspending Room transaction, before the blocking transaction
    // opens.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful(), so endTransaction() rolls the insert
      // back.
      insertionAdapter.insert(solutionTypeDeploymentTargetTypeXref);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
