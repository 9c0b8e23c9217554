/*
 * Maps a type to its display name through TypeData.getTypeName, for use by the type spinner.
 */
package com.welravia.aware.main.combo

import app.model.TypeData
import io.reactivex.functions.Function

internal object TypeNameMapper: Function<TypeData, String> {

    override fun apply(type: TypeData): String = TypeData.getTypeName(type)
}
