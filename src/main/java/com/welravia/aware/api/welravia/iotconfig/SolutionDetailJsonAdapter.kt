/*
 * Converts between JSON objects with capitalized keys and SolutionDetail instances, passing each
 * field to a Moshi adapter for its type, including nested SolutionType, Property and
 * DeploymentTarget values. Reading walks the object once and records in a bitmask which fields
 * were present. It then builds the instance through a defaults-aware constructor, which it finds
 * by reflection once and caches. Writing emits all six keys in a fixed order.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.welravia.aware.core.api.welravia.config.DeploymentTarget
import com.welravia.aware.core.api.welravia.config.Property
import com.welravia.aware.core.api.welravia.config.SolutionType
import java.lang.reflect.Constructor
import java.util.Objects

class SolutionDetailJsonAdapter(moshi: Moshi) : JsonAdapter<SolutionDetail>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the branches in
     * fromJson; reordering the keys would send values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "IsActive", "Type", "Property", "DeploymentTargets")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "active")

    private val solutionTypeAdapter: JsonAdapter<SolutionType> = moshi.adapter(SolutionType::class.java, emptySet(), "type")

    private val propertyAdapter: JsonAdapter<Property> = moshi.adapter(Property::class.java, emptySet(), "property")

    /**
     * Unlike the other adapters, this one is used without a null check, so a JSON null for
     * DeploymentTargets is stored as null.
     */
    private val nullableListOfDeploymentTargetAdapter: JsonAdapter<List<DeploymentTarget>?> = moshi.adapter(Types.newParameterizedType(List::class.java, DeploymentTarget::class.java), emptySet(), "targets")

    /**
     * Filled by the first fromJson call; volatile so other threads see the stored constructor, and
     * a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SolutionDetail>? = null

    override fun fromJson(reader: JsonReader): SolutionDetail {
        var id: Long = 0
        var name: String? = null
        var active = false
        var type: SolutionType? = null
        var property: Property? = null
        var targets: List<DeploymentTarget>? = null
        // Every bit starts set, and each parsed field clears its own bit (Id bit 0, Name 1,
        // IsActive 2, Type 3, Property 4); bits still set make the constructor use that
        // parameter's default. For {"Id":7,"Name":"x"} the mask ends as -4 (0xfffffffc).
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field fails here, with an error naming
                    // both the Kotlin property and the JSON key.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "IsActive", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    type = solutionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    property = propertyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("property", "Property", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    targets = nullableListOfDeploymentTargetAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        var constructor = constructorRef
        if (constructor == null) {
            // The trailing Int and marker parameters select Kotlin's synthetic constructor that
            // fills in defaults; placeholder arguments such as a null name are ignored where the
            // mask bit is still set.
            constructor = SolutionDetail::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE,
                String::class.java,
                java.lang.Boolean.TYPE,
                SolutionType::class.java,
                Property::class.java,
                MutableList::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        }
        return constructor.newInstance(id, name, active, type, property, targets, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SolutionDetail?) {
        if (value == null) {
            // requireNonNull throws NullPointerException with this message, so a null value is
            // rejected instead of being written as JSON null.
            Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Id")
            longAdapter.toJson(writer, value.id)
            writer.name("Name")
            stringAdapter.toJson(writer, value.name)
            writer.name("IsActive")
            booleanAdapter.toJson(writer, value.active)
            writer.name("Type")
            solutionTypeAdapter.toJson(writer, value.type)
            writer.name("Property")
            propertyAdapter.toJson(writer, value.property)
            writer.name("DeploymentTargets")
            nullableListOfDeploymentTargetAdapter.toJson(writer, value.targets)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 36 is the exact length of the result: 21 prefix characters, 14 for the class
        // name and one closing parenthesis.
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("SolutionDetail").append(')')
        return sb.toString()
    }
}
