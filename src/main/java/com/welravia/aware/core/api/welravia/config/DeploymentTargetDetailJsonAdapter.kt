/*
 * Reads and writes DeploymentTargetDetail as a JSON object with seven capitalized keys using
 * Moshi. fromJson matches each key by its position in options and decodes it with the matching
 * per-type adapter. It also records in a bitmask which of the fields that have defaults were
 * present. It then builds the object through Kotlin's synthetic default-arguments constructor,
 * found by reflection once and cached in constructorRef, so absent keys get the data class
 * defaults. toJson writes every property back under the same keys in a fixed order.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.welravia.aware.core.api.welravia.config.DeploymentTarget.Group
import java.lang.reflect.Constructor

class DeploymentTargetDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeploymentTargetDetail>() {
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeploymentTargetDetail").append(')')
      }

  /**
   * Indices here are the branch numbers in fromJson, so reordering names needs the same change to
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id",
      "Name",
      "IsActive",
      "Type",
      "Equipment",
      "Solution",
      "Group")

  /**
   * The last argument names the property in Moshi's error messages.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

  private val nullableEquipmentItemAdapter: JsonAdapter<EquipmentItem?> =
      moshi.adapter(EquipmentItem::class.java, emptySet(), "equipment")

  private val solutionAdapter: JsonAdapter<Solution> = moshi.adapter(Solution::class.java,
      emptySet(), "solution")

  private val nullableGroupAdapter: JsonAdapter<Group?> = moshi.adapter(Group::class.java,
      emptySet(), "group")

  @Volatile
  private var constructorRef: Constructor<DeploymentTargetDetail>? = null

  public override fun fromJson(reader: JsonReader): DeploymentTargetDetail {
    // Placeholder starts: when a key is absent its bit stays set and the constructor replaces 0L
    // and false with the defaults -1 and false.
    var id: Long? = 0L
    var name: String? = null
    var active: Boolean? = false
    var type: Type? = null
    var equipment: EquipmentItem? = null
    var solution: Solution? = null
    var group: Group? = null
    // A set bit marks a parameter that was not read and takes its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a non-null property throws rather than falling back to the
          // default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          // Clearing bit 0 tells the constructor to use the read id; if the key never appears,
          // e.g. {"Name":"A"}, bit 0 stays set and id becomes -1.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
              "IsActive", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "Type",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // No bit is cleared for Equipment or Group: neither has a default, so whatever was read,
        // or null when absent, is passed through.
        4 -> equipment = nullableEquipmentItemAdapter.fromJson(reader)
        5 -> {
          solution = solutionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("solution",
              "Solution", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> group = nullableGroupAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the first call pays for the reflective lookup; later calls reuse constructorRef.
    val localConstructor: Constructor<DeploymentTargetDetail> = this.constructorRef
        ?: DeploymentTargetDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaPrimitiveType, Type::class.java,
            EquipmentItem::class.java, Solution::class.java, Group::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    // The final null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        name,
        active,
        type,
        equipment,
        solution,
        group,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: DeploymentTargetDetail?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value.id)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.name("IsActive")
    booleanAdapter.toJson(writer, value.active)
    writer.name("Type")
    typeAdapter.toJson(writer, value.type)
    writer.name("Equipment")
    // A null equipment or group goes to the nullable adapter; whether a null pair is emitted is up
    // to the writer.
    nullableEquipmentItemAdapter.toJson(writer, value.equipment)
    writer.name("Solution")
    solutionAdapter.toJson(writer, value.solution)
    writer.name("Group")
    nullableGroupAdapter.toJson(writer, value.group)
    writer.endObject()
  }
}
