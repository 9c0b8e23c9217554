/*
 * Converts TargetGroup to and from JSON objects for Moshi. fromJson matches each key against a
 * fixed option list and reads values through shared per-type adapters. It records in a bit mask
 * which of the four properties were read, then builds the object through Kotlin's defaults
 * constructor, which is looked up once and cached. toJson writes all four fields, in a fixed
 * order.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TargetGroupJsonAdapter(moshi: Moshi) : JsonAdapter<TargetGroup>() {
  /**
   * The option indices 0 to 3 must line up with the branches of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "isActive", "name",
      "customerId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isActive")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Two threads may both do the lookup before either stores it; the result is the same either way.
   */
  @Volatile
  private var constructorRef: Constructor<TargetGroup>? = null

  override fun fromJson(reader: JsonReader): TargetGroup {
    // These starting values are only placeholders; the constructor replaces every one whose mask
    // bit is still set. For example, if only "name" is read, the mask is 0xFFFFFFFB, so id,
    // isActive and customerId get -1, false and -1.
    var id: Long? = 0L
    var isActive: Boolean? = false
    var name: String? = null
    var customerId: Long? = 0L
    // Bits of properties that were read are cleared; the rest take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key given as JSON null throws instead of taking the default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "isActive", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          customerId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId",
              "customerId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types are the four properties, then the Int mask, then the marker type.
    val localConstructor: Constructor<TargetGroup> = this.constructorRef ?:
        TargetGroup::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        id,
        isActive,
        name,
        customerId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: TargetGroup?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("customerId")
    longAdapter.toJson(writer, value.customerId)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TargetGroup").append(')') }
}
