/*
 * Holds an equipment category's id and name, with no validation.
 */
package com.welravia.aware.core.db

class EquipmentCategoryEntity(val id: String,
                val name: String,
)
