/*
 * Converts DeploymentTarget objects to and from JSON objects with the keys Id, Name, Type,
 * IsActive and DeviceAssignments, and hands each value to the Moshi adapter for its type. fromJson
 * reads keys in any order into locals and records in a bitmask which keys appeared. It then builds
 * the object through a cached reflective constructor, so any absent key falls back to the class's
 * declared default. toJson writes all five keys in a fixed order.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.welravia.aware.core.api.welravia.config.DeploymentTarget
import com.welravia.aware.core.api.welravia.config.DeviceAssignment
import com.welravia.aware.core.api.welravia.config.Type
import java.lang.reflect.Constructor

class DeploymentTargetJsonAdapter(moshi: Moshi) : JsonAdapter<DeploymentTarget>() {
    /**
     * Names are matched by position: selectName returns the index in this list, which picks a
     * branch in fromJson, or -1 for a name that is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "Id", "Name", "Type", "IsActive", "DeviceAssignments")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "active")

    private val listOfDeviceAssignmentAdapter: JsonAdapter<List<DeviceAssignment>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, DeviceAssignment::class.java),
            emptySet(), "assignments")

    @Volatile
    private var constructorRef: Constructor<DeploymentTarget>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DeploymentTarget").append(')')
    }

    override fun fromJson(reader: JsonReader): DeploymentTarget {
        var id: Long = 0
        // Every bit starts set, and reading a key clears its bit (Id is bit 0 through
        // DeviceAssignments at bit 4). A bit that is still set tells the constructor to use that
        // parameter's default. Example: input with only Id and Name leaves 0xfffffffc, so Type,
        // IsActive and DeviceAssignments take their defaults.
        var mask0 = -1
        var name: String? = null
        var type: Type? = null
        var active = false
        var assignments: List<DeviceAssignment>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null is an error that names both the property and
                    // the JSON key; only a missing key falls back to a default.
                    id = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "Id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "IsActive", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    assignments = listOfDeviceAssignmentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("assignments", "DeviceAssignments", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructor: Constructor<DeploymentTarget>? = constructorRef
        if (localConstructor == null) {
            // This is Kotlin's default-argument constructor: the declared parameters, then the Int
            // mask, then a marker slot that is passed as null.
            localConstructor = DeploymentTarget::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    String::class.java, Type::class.java, Boolean::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Locals for keys that were not read still hold placeholders (0, null, false), which the
        // constructor ignores because their mask bits are still set.
        return localConstructor.newInstance(id, name, type, active, assignments, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: DeploymentTarget?) {
        // A null value is rejected here, so callers that may pass null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written, in the same order as options, even when its value equals the
        // default.
        writer.name("Id")
        longAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Type")
        typeAdapter.toJson(writer, value.type)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value.active)
        writer.name("DeviceAssignments")
        listOfDeviceAssignmentAdapter.toJson(writer, value.assignments)
        writer.endObject()
    }
}
