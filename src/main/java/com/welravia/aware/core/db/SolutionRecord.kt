package com.welravia.aware.core.db

/**
 * Not a data class, so equality compares references, not fields.
 */
class SolutionRecord(val id: String,
                     val name: String,
                     val solutionTypeId: String,
                     val isActive: Boolean,
)
