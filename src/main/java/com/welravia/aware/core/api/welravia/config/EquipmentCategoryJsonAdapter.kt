/*
 * Converts EquipmentCategory objects to and from JSON objects keyed Id, Description, IsActive and
 * Name. Reading fills one local per known key, skips unknown keys, and records in mask0 which keys
 * arrived. It then builds the instance through a cached reflected constructor that accepts that
 * mask. Description is the only key that may be null and it leaves the mask untouched. Writing
 * emits all four keys in a fixed order.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EquipmentCategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EquipmentCategory>() {
    /**
     * Index order (Id 0, Description 1, IsActive 2, Name 3) must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Description", "IsActive",
        "Name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * Same String type as stringAdapter but typed nullable, so Description can be read and written
     * as JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "active")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<EquipmentCategory>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EquipmentCategory").append(')')
    }

    override fun fromJson(reader: JsonReader): EquipmentCategory {
        var id: Long = 0

        var description: String? = null

        var active: Boolean = false

        var name: String? = null
        // Bits 0, 2 and 3 are cleared for Id, IsActive and Name, and bit 1 is never cleared.
        // Example: with only Id and Name present, the mask is 0xFFFFFFF6, leaving bits 1 and 2
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // A null or missing Description becomes null with no error, unlike the other three
                // keys.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "IsActive", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Looked up once and stored in constructorRef. The trailing int and marker parameters are
        // Kotlin's form for calls that omit defaulted arguments.
        @Suppress("UNCHECKED_CAST", "RedundantSuppression")
        val localConstructor: Constructor<EquipmentCategory> = constructorRef ?:
                EquipmentCategory::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        return localConstructor.newInstance(
            /* id = */ id,
            /* description = */ description,
            /* active = */ active,
            /* name = */ name,
            /* mask = */ mask0,
            /* constructorMarker = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: EquipmentCategory?) {
        // Null instances are refused, so nullable values must be written through a nullSafe()
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, value.id)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value.active)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
