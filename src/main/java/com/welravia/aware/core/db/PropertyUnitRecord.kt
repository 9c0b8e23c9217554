package com.welravia.aware.core.db

/**
 * Plain class with identity equality. Any Int is accepted for floor and count without validation.
 */
class PropertyUnitRecord(val id: String,
                         val name: String,
                         val typeId: String,
                         val typeName: String,
                         val typeTwoLetters: String,
                         val floor: Int,
                         val propertyId: String,
                         val propertyName: String,
                         val count: Int,
                         val isEnabled: Boolean,
)
