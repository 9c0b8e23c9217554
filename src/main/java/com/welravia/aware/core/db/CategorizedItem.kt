package com.welravia.aware.core.db

/**
 * Plain class with identity equality and no checks on catId.
 */
class CategorizedItem(val id: String,
                      val name: String,
                      val catId: String,
)
