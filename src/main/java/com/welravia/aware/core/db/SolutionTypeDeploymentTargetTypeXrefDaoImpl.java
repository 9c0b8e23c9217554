package com.welravia.aware.core.db;

import androidx.room.j_2;

import d.p.a.f_2;

/**
 * Insert-only DAO. Its delete and update SQL key each row by the pair solution_type_id and
 * target_type_id.
 */
public final class SolutionTypeDeploymentTargetTypeXrefDaoImpl implements SolutionTypeDeploymentTargetTypeXrefDao {
  private final j_2 db;

  private final androidx.room.c<SolutionTargetLink> insertionAdapter;

  public SolutionTypeDeploymentTargetTypeXrefDaoImpl(j_2 db) {
    this.db = db;
    // INSERT OR IGNORE skips a link that conflicts on a unique key. A repeat insert therefore does
    // not change the stored active flag.
    this.insertionAdapter = new androidx.room.c<SolutionTargetLink>(db) {
      @Override
      public String d() {
        return "INSERT OR IGNORE INTO `SolutionTypeDeploymentTargetTypeXrefEntity` (`solution_type_id`,`target_type_id`,`active`) VALUES (?,?,?)";
      }

      @Override
      public void g(f_2 stmt, SolutionTargetLink value) {
        if (value.getSolutionTypeId() == null) {
          stmt.W(1);
        } else {
          stmt.J(1, value.getSolutionTypeId());
        }
        if (value.getTargetTypeId() == null) {
          stmt.W(2);
        } else {
          stmt.J(2, value.getTargetTypeId());
        }
        // true is stored as 1 and false as 0.
        stmt.B0(3, value.isActive() ? 1L : 0L);
      }
    };
    // Deletion and update adapters are built but not kept.
    new androidx.room.b<SolutionTargetLink>(db) {
      @Override
      public String d() {
        return "DELETE FROM `SolutionTypeDeploymentTargetTypeXrefEntity` WHERE `solution_type_id` = ? AND `target_type_id` = ?";
      }
    };
    new androidx.room.b<SolutionTargetLink>(db) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `SolutionTypeDeploymentTargetTypeXrefEntity` SET `solution_type_id` = ?,`target_type_id` = ?,`active` = ? WHERE `solution_type_id` = ? AND `target_type_id` = ?";
      }
    };
  }

  /**
   * db.i() runs in finally even if the insert throws. db.v() is reached only on success.
   */
  @Override
  public void insert(SolutionTargetLink solutionTypeDeploymentTargetTypeXref) {
    db.b();
    db.c();
    try {
      insertionAdapter.h(solutionTypeDeploymentTargetTypeXref);
      db.v();
    } finally {
      db.i();
    }
  }
}
