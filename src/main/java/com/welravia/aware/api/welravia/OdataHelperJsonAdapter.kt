/*
 * Converts between JSON objects and OdataHelper<T>, with a required value list whose element type
 * comes from types[0] and two optional link strings. fromJson walks the object's names, matches
 * them through options and skips unknown ones, while toJson always writes all three keys in a
 * fixed order.
 */
package com.welravia.aware.api.welravia

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

/**
 * Used internally by Moshi to convert API responses.
 */
@Suppress("MAGIC_NUMBER", "CAST_NEVER_SUCCEEDS")
internal class OdataHelperJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<OdataHelper<T>>() {
    /**
     * Position in this list sets what selectName returns, so the branches 0, 1 and 2 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "@odata.nextLink", "nextLink")

    /**
     * types must hold at least one entry, or this throws when the adapter is constructed.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "odataNextLink")

    override fun toString(): String = "GeneratedJsonAdapter(OdataHelper)"

    override fun fromJson(reader: JsonReader): OdataHelper<T> {
        var value: List<T>? = null
        var odataNextLink: String? = null
        var nextLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for value throws here instead of being kept.
                0 -> value = listOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value_",
                    "value",
                    reader
                )
                1 -> odataNextLink = nullableStringAdapter.fromJson(reader)
                2 -> nextLink = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If value is still null at this point, the key never appeared and missingProperty is
        // thrown, while the links may stay null.
        return OdataHelper(
            value ?: throw Util.missingProperty("value_", "value", reader),
            odataNextLink,
            nextLink
        )
    }

    override fun toJson(writer: JsonWriter, value: OdataHelper<T>?) {
        // A null OdataHelper is rejected rather than written as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("value")
        listOfTNullableAnyAdapter.toJson(writer, value.value)
        writer.name("@odata.nextLink")
        nullableStringAdapter.toJson(writer, value.odataNextLink)
        writer.name("nextLink")
        nullableStringAdapter.toJson(writer, value.nextLink)
        writer.endObject()
    }
}
