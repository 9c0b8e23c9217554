/*
 * Converts DeploymentTargetDetail to and from JSON with Moshi. Each field goes through an adapter
 * for its own type, and these adapters are fetched once when the adapter is built. fromJson walks
 * the object's keys and records in a bitmask which fields with defaults were present. It then
 * builds the object through Kotlin's synthetic default-arguments constructor, so absent fields get
 * their declared defaults. toJson writes all six keys in a fixed order. The reflected constructor
 * is cached in a volatile field after its first use.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.welravia.aware.core.api.welravia.config.EquipmentItem
import com.welravia.aware.core.api.welravia.config.Type
import java.lang.reflect.Constructor

class DeploymentTargetDetailJsonAdapter(moshi: Moshi) : JsonAdapter<DeploymentTargetDetail>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson. Matching is case-sensitive.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id",
      "Name",
      "IsActive",
      "Type",
      "Equipment",
      "Solution")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "active")

  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(),
      "type")

  private val nullableEquipmentItemAdapter: JsonAdapter<EquipmentItem?> =
      moshi.adapter(EquipmentItem::class.java, emptySet(), "equipment")

  private val solutionAdapter: JsonAdapter<Solution> = moshi.adapter(Solution::class.java,
      emptySet(), "solution")

  /**
   * If two threads parse at once, both may look up the constructor and store it. Each stores an
   * equal constructor, so either one works.
   */
  @Volatile
  private var constructorRef: Constructor<DeploymentTargetDetail>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "DeploymentTargetDetail" + ")"

  override fun fromJson(reader: JsonReader): DeploymentTargetDetail {
    // Starts with every bit set. Reading a field that has a default clears its bit. The synthetic
    // constructor then uses the declared default for each parameter whose bit is still set.
    var mask0 = -1
    reader.beginObject()
    // These are placeholders only. If a key is absent, its bit stays set and the constructor uses
    // the declared default instead, so a missing Id yields -1, not 0.
    var id: Long = 0
    var name: String? = null
    var active: Boolean = false
    var type: Type? = null
    var equipment: EquipmentItem? = null
    var solution: Solution? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "Id", reader)
          // Clears bit 0 for id. For example, JSON with only Id and Name clears bits 0 and 1,
          // leaving mask0 as 0xfffffffc, so active, type and solution take their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "Name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          active = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("active", "IsActive", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = typeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "Type", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit null is accepted here. No bit is cleared because equipment has no default,
          // so an absent key and a null value both give null.
          equipment = nullableEquipmentItemAdapter.fromJson(reader)
        }
        5 -> {
          solution = solutionAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("solution", "Solution", reader)
          // Clears bit 5, matching Solution's place as the sixth parameter. Bit 4 belongs to
          // equipment and is left set.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list must match Kotlin's default-arguments constructor: the six fields, then
    // the int mask, then a marker argument, which is passed as null below.
    val localConstructor: Constructor<DeploymentTargetDetail> = this.constructorRef ?:
    DeploymentTargetDetail::class.java.getDeclaredConstructor(
        Long::class.java,
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Type::class.java,
        EquipmentItem::class.java,
        Solution::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        name,
        active,
        type,
        equipment,
        solution,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value: DeploymentTargetDetail?) {
    // A null value is rejected with IllegalArgumentException instead of being written.
    requireNotNull(value) {
      "value was null! Wrap in .nullSafe() to write nullable values." }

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
    nullableEquipmentItemAdapter.toJson(writer, value.equipment)

    writer.name("Solution")
    solutionAdapter.toJson(writer, value.solution)

    writer.endObject()
  }
}
