/*
 * One target group row; TargetGroupDao inserts it and reads it by customerId.
 */
package com.welravia.aware.core.db

class TargetGroupEntity(val id: Long,
                        val name: String,
                        val isActive: Boolean,
                        val customerId: Long,
)
