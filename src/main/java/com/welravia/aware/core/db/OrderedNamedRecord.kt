package com.welravia.aware.core.db

/**
 * Plain class with no equals override, so equality is by reference.
 */
class OrderedNamedRecord(val rowId: Long,
                         val name: String,
                         val enabled: Boolean,
                         val sortOrder: Long,
)
