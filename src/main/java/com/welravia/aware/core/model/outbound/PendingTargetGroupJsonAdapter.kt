/*
 * Converts PendingTargetGroup to and from a JSON object with the keys id, name, customerId and
 * isActive, using Moshi adapters for nullable Long, String and Boolean. fromJson records in a bit
 * mask which keys appeared, then passes the values and the mask to the class's default-arguments
 * constructor. That constructor is found by reflection once and cached in constructorRef. toJson
 * writes the four keys in a fixed order.
 */
package com.welravia.aware.core.model.outbound

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PendingTargetGroupJsonAdapter(moshi: Moshi) : JsonAdapter<PendingTargetGroup>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson; id and customerId share one Long adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "customerId",
            "isActive")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isActive")

    @Volatile
    private var constructorRef: Constructor<PendingTargetGroup>? = null

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PendingTargetGroup").append(')') }

    public override fun fromJson(reader: JsonReader): PendingTargetGroup {
        var id: Long? = null
        var name: String? = null
        var customerId: Long? = null
        var isActive: Boolean? = null
        // Each cleared bit tells the default-arguments constructor that the parameter was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.nullableLongAdapter.fromJson(reader)
                    // Starting from all ones, each key clears its own bit: id bit 0, name bit 1,
                    // customerId bit 2 and isActive bit 3. If only name and isActive arrive, bits
                    // 0 and 2 stay set, so id and customerId take their defaults. A JSON null
                    // still clears the bit, so the property becomes null instead of its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    customerId = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isActive = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Keys not in options give -1 and are dropped together with their values; a
                    // repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The trailing Int receives mask0 and the marker-typed slot receives null, matching the
        // two extra parameters Kotlin adds to a constructor with default arguments.
        val localConstructor: Constructor<PendingTargetGroup> = this.constructorRef
                ?: PendingTargetGroup::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                        String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        return localConstructor.newInstance(id, name, customerId, isActive, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value: PendingTargetGroup?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableLongAdapter.toJson(writer, value.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("customerId")
        this.nullableLongAdapter.toJson(writer, value.customerId)
        writer.name("isActive")
        this.nullableBooleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }
}
