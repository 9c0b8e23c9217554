/*
 * Reads and writes DeviceOutput as a JSON object with the keys Id,
 * CurrentPrimaryAssignmentDeploymentTargetId and CurrentPrimaryAssignmentSolutionId. fromJson
 * gathers values into locals and a bit mask that records which keys were present. It then builds
 * the object through a cached reflective constructor, so absent keys take DeviceOutput's defaults.
 * toJson writes all three keys in a fixed order.
 */
package com.welravia.aware.core.api.welravia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceOutputJsonAdapter(
moshi: Moshi,
) : JsonAdapter<DeviceOutput>() {

    /**
     * The position of each name is the index that selectName returns, so reordering these breaks
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "CurrentPrimaryAssignmentDeploymentTargetId",
        "CurrentPrimaryAssignmentSolutionId",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "currentTargetId")

    // Cached synthetic constructor that applies DeviceOutput's default values
    @Volatile
    private var constructorRef: Constructor<DeviceOutput>? = null

    override fun fromJson(reader: JsonReader): DeviceOutput {
        var id: String? = null
        var currentTargetId: Int? = null
        var currentSolutionId: Int? = null
        // A cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for Id throws here, while a missing Id only throws later, when the
                // object is built.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "Id", reader)

                1 -> {
                    currentTargetId = nullableIntAdapter.fromJson(reader)
                    // Clears bit 1. An explicit JSON null still clears it, so null is passed in
                    // place of the default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    currentSolutionId = nullableIntAdapter.fromJson(reader)
                    // Clears bit 2. With only Id and the target key present, mask0 ends at -3,
                    // which leaves bit 2 set, so the solution id takes its default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // A key that is not in options is skipped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The constructor takes the three properties, then the int mask, then the marker. The
        // lookup runs only while constructorRef is null, and the result is stored for later calls.
        val localConstructor: Constructor<DeviceOutput> = this.constructorRef
            ?: DeviceOutput::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "Id", reader),
            currentTargetId,
            currentSolutionId,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceOutput?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("Id")
        stringAdapter.toJson(writer, value.id)

        writer.name("CurrentPrimaryAssignmentDeploymentTargetId")
        nullableIntAdapter.toJson(writer, value.currentTargetId)

        writer.name("CurrentPrimaryAssignmentSolutionId")
        nullableIntAdapter.toJson(writer, value.currentSolutionId)

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(DeviceOutput)"
}
