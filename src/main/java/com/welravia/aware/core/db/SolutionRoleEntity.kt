/*
 * A role with an id, a name, a solution type id and an active flag.
 */
package com.welravia.aware.core.db

class SolutionRoleEntity(val id: String,
                     val name: String,
                     val solutionTypeId: String,
                     val isActive: Boolean,
)
