/*
 * Converts DeploymentTarget objects to and from JSON objects keyed Id, Name, Type, IsActive, Group
 * and DeviceAssignments. Each value is handed to an adapter obtained from the Moshi instance at
 * construction. fromJson accepts keys in any order and records which ones appeared in a bitmask.
 * It then builds the object through a reflectively found constructor that fills defaults for
 * absent keys, and that constructor is cached in a volatile field shared across calls. toJson
 * writes all six keys in a fixed order.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class DeploymentTargetJsonAdapter(moshi: Moshi) : JsonAdapter<DeploymentTarget>() {
  /**
   * selectName returns a key's index in this list, and the when branches in fromJson rely on that,
   * so reordering these names changes which property each key sets.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Type", "IsActive", "Group", "DeviceAssignments")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "active")

  /**
   * Group is the only property that accepts JSON null, so its branch stores null instead of
   * throwing.
   */
  private val nullableGroupAdapter: JsonAdapter<DeploymentTarget.Group?> =
      moshi.adapter(DeploymentTarget.Group::class.java, emptySet(), "group")

  private val listOfDeviceAssignmentAdapter: JsonAdapter<List<DeviceAssignment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceAssignment::class.java),
      emptySet(), "assignments")

  /**
   * Found on the first decode and reused after that; volatile so a constructor found on one thread
   * is visible to others, while a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DeploymentTarget>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DeploymentTarget").append(')') }

  override fun fromJson(reader: JsonReader): DeploymentTarget {
    // These placeholders reach the constructor for absent keys, which replaces them with defaults
    // because their mask bits stay set.
    var id: Long = 0
    var name: String? = null
    var type: Type? = null
    var active: Boolean = false
    var group: DeploymentTarget.Group? = null
    var assignments: List<DeviceAssignment>? = null
    // Each property read clears its bit; properties whose bit stays set take their defaults.
    var mask0: Int = -1
    // If only Id and Name are read, the mask ends as -1 and not 3, which is -4. That leaves bits 2
    // to 31 set, so the other four properties take their defaults.
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // An unknown key is skipped along with its value, so extra fields do not fail decoding.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property throws a JsonDataException naming both the
          // property and the JSON key.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
              "IsActive", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          group = nullableGroupAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          assignments = listOfDeviceAssignmentAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("assignments", "DeviceAssignments", reader)
          mask0 = mask0 and 32.inv()
        }
      }
    }
    reader.endObject()
    var constructorRef: Constructor<DeploymentTarget>? = this.constructorRef
    if (constructorRef == null) {
      // The parameter types are the six properties, an Int mask and the marker type; if
      // DeploymentTarget's declared constructor no longer matches them, this lookup throws
      // NoSuchMethodException.
      constructorRef = DeploymentTarget::class.java.getDeclaredConstructor(Long::class.java,
          String::class.java, Type::class.java, Boolean::class.java,
          DeploymentTarget.Group::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // With all six keys present, bits 0 to 5 are cleared, so mask0 is -64 and every value read is
    // used as is.
    return constructorRef.newInstance(id, name, type, active, group, assignments, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: DeploymentTarget?) {
    if (value == null) {
      // Null is rejected instead of being written; callers that need nullable output wrap the
      // adapter with nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value.id)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("Type")
    typeAdapter.toJson(writer, value.type)
    writer.name("IsActive")
    booleanAdapter.toJson(writer, value.active)
    writer.name("Group")
    // The Group key is written even when group is null, and its value then comes out as JSON null.
    nullableGroupAdapter.toJson(writer, value.group)
    writer.name("DeviceAssignments")
    listOfDeviceAssignmentAdapter.toJson(writer, value.assignments)
    writer.endObject()
  }
}
