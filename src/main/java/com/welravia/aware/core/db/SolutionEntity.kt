package com.welravia.aware.core.db

/**
 * Plain class with identity equality. Any Int is accepted for targetCount and customerId without validation.
 */
class SolutionEntity(val id: String,
                         val name: String,
                         val typeId: String,
                         val typeName: String,
                         val typeTwoLetters: String,
                         val targetCount: Int,
                         val propertyId: String,
                         val propertyName: String,
                         val customerId: Int,
                         val isActive: Boolean,
)
