/*
 * A target type record with an id, a name and an active flag, and no validation.
 */
package com.welravia.aware.core.db

class TargetTypeEntity(val id: String,
                          val name: String,
                          val isActive: Boolean,
)
