package com.welravia.aware.core.db

/**
 * Plain class with identity equality and no checks on categoryId.
 */
class EquipmentItemEntity(val id: String,
                      val name: String,
                      val categoryId: String,
)
