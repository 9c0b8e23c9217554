/*
 * Converts DeviceModel objects to and from JSON objects keyed Id, IsActive, Description, TypeId
 * and Name. Reading fills one local per key and clears one bit of mask0 for each key it sees. It
 * then builds the instance through a reflected constructor that takes that mask, and caches the
 * constructor after the first read. Writing emits all five keys in a fixed order. A JSON null for
 * any key is rejected.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceModel>() {
    /**
     * Name order fixes the indexes selectName returns (Id 0 to Name 4), which the when branches in
     * fromJson match, so reordering names means renumbering branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "IsActive",
        "Description", "TypeId", "Name")

    /**
     * Shared by Id and TypeId, both handled as primitive longs.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isActive")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "description")

    /**
     * Set on the first fromJson call and reused afterwards; volatile so the stored reference is
     * visible to other threads, though concurrent first calls may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceModel>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DeviceModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceModel {
        var id: Long = 0

        var isActive: Boolean = false

        var description: String? = null

        var typeId: Long = 0

        var name: String? = null
        // All bits start set and each key read clears its own bit, from Id at bit 0 to Name at bit
        // 4; a bit left set makes the constructor use that parameter's default. Example: with only
        // Id and Name present, -1 and not 1 and not 16 gives 0xFFFFFFEE.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than falling back to a default; a repeated key
                    // overwrites the earlier value.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
                            "IsActive", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "Description", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    typeId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeId", "TypeId",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
                            reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The trailing int mask and marker parameters are the form Kotlin uses for calls that omit
        // defaulted arguments.
        @Suppress("UNCHECKED_CAST", "RedundantSuppression")
        val localConstructor: Constructor<DeviceModel> = constructorRef ?:
                DeviceModel::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        // Locals for absent keys still hold 0, false or null, but their set mask bits make
        // defaulted parameters take their defaults.
        return localConstructor.newInstance(
            id,
            isActive,
            description,
            typeId,
            name,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        longAdapter.toJson(writer, value.id)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.name("TypeId")
        longAdapter.toJson(writer, value.typeId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
