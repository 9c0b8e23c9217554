/*
 * Combines the type list and the selected type into a spinner position equal to the list index
 * plus one.
 */
package com.welravia.aware.main.combo

import app.model.TypeData
import io.reactivex.functions.BiFunction

internal object TypePositionCombiner
    : BiFunction<List<TypeData>, TypeData, Int> {

    // A type missing from the list gives -1 + 1 = 0.
    fun typePosition(types: List<TypeData>, type: TypeData): Int = types.indexOf(type) +1
    override fun apply(types: List<TypeData>, type: TypeData): Int = typePosition(types, type)
}
