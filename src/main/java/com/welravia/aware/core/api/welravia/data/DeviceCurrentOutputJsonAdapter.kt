/*
 * Converts a DeviceCurrentOutput to and from a flat JSON object with seven keys. fromJson walks
 * the object once, reads each known key with the adapter for its type and skips unknown keys. For
 * each key it sees, it clears a bit in mask0. It then calls Kotlin's default-arguments
 * constructor, which it finds by reflection and caches in constructorRef, so absent keys take the
 * class's defaults. toJson writes every key in the same order as the options list.
 */
package com.welravia.aware.core.api.welravia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class DeviceCurrentOutputJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceCurrentOutput>() {
  /**
   * Indexes 0 to 6 of these names match both the when branches in fromJson and the bit positions
   * in mask0, so reordering one means reordering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "outputId",
      "outputTypeName", "outputTypeSuffix", "outputValue", "postDate", "discreteLabel")

  /**
   * This adapter is shared by the three non-null string properties deviceId, outputTypeName and
   * postDate. A JSON null for any of them throws through Util.unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "deviceId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "outputId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "outputTypeSuffix")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "outputValue")

  @Volatile
  private var constructorRef: Constructor<DeviceCurrentOutput>? = null

  override fun fromJson(reader: JsonReader): DeviceCurrentOutput {
    var deviceId: String? = null
    var outputId: Long = 0
    var outputTypeName: String? = null
    var outputTypeSuffix: String? = null
    var outputValue: Double = 0.0
    var postDate: String? = null
    var discreteLabel: String? = null
    // Bit n stays set until key n is read. For example, if only deviceId, outputValue and postDate
    // arrive, bits 0, 4 and 5 are cleared, leaving 0xFFFFFFCE, and the other four properties use
    // their constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
              "deviceId", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          outputId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outputId",
              "outputId", reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          outputTypeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outputTypeName", "outputTypeName", reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
        }
        3 -> {
          // This branch is hit if outputTypeSuffix is null or NOT NULL.
          // If nullableStringAdapter returns null, then outputTypeSuffix becomes null 
          outputTypeSuffix = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed to
          // the constructor instead of being replaced by the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          outputValue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outputValue",
              "outputValue", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          postDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postDate",
              "postDate", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // This branch is hit if discreteLabel is null or NOT NULL.
          // If nullableStringAdapter returns null, then discreteLabel becomes null.
          discreteLabel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST") 
    val localConstructor: Constructor<DeviceCurrentOutput> = constructorRef ?:
        DeviceCurrentOutput::class.java.getDeclaredConstructor(String::class.java,
        Long::class.javaPrimitiveType, String::class.java, String::class.java,
        Double::class.javaPrimitiveType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
        it }
    // The trailing null fills the marker parameter, and reflection unboxes each primitive local to
    // match the primitive parameter types.
    return localConstructor.newInstance(
        deviceId,
        outputId,
        outputTypeName,
        outputTypeSuffix,
        outputValue,
        postDate,
        discreteLabel,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: DeviceCurrentOutput?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("outputId")
    longAdapter.toJson(writer, value.outputId)
    writer.name("outputTypeName")
    stringAdapter.toJson(writer, value.outputTypeName)
    writer.name("outputTypeSuffix")
    nullableStringAdapter.toJson(writer, value.outputTypeSuffix)
    writer.name("outputValue")
    doubleAdapter.toJson(writer, value.outputValue)
    writer.name("postDate")
    stringAdapter.toJson(writer, value.postDate)
    writer.name("discreteLabel")
    nullableStringAdapter.toJson(writer, value.discreteLabel)
    writer.endObject()
  }

  /**
   * A capacity of 41 is exactly the length of the finished text: 21 characters for the prefix, 19
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeviceCurrentOutput").append(')') }
}
