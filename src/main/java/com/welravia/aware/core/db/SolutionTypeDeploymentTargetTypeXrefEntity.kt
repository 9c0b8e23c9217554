/*
 * Pairs a solution type id with a target type id, plus an active flag.
 */
package com.welravia.aware.core.db

class SolutionTypeDeploymentTargetTypeXrefEntity(
val solutionTypeId: String,
val targetTypeId: String,
val isActive: Boolean
)
