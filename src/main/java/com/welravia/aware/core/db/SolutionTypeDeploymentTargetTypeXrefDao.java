/*
 * Declares a single insert operation for SolutionTypeDeploymentTargetTypeXrefEntity rows.
 */
package com.welravia.aware.core.db;

public interface SolutionTypeDeploymentTargetTypeXrefDao {
  void insert(final SolutionTypeDeploymentTargetTypeXrefEntity solutionTypeDeploymentTargetTypeXref);
}
