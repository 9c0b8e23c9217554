/*
 * Converts Customer objects to and from JSON objects with Moshi. fromJson reads six known keys
 * through type-specific delegate adapters, rejects a JSON null for any of them, skips unknown
 * keys, and records in a bitmask which keys appeared. It then builds the Customer through a
 * reflective constructor that receives the values plus that mask, and caches the constructor after
 * the first lookup. toJson writes all six keys in a fixed order through the same delegates.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerJsonAdapter(moshi: Moshi) : JsonAdapter<Customer>() {
  /**
   * The order of these keys fixes the index that selectName returns, with "id" at 0 through
   * "timeZoneId" at 5, so reordering them means changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "isActive",
      "externalId", "externalIdSource", "timeZoneId")

  /**
   * Shared by id, externalId, externalIdSource and timezoneId for both reading and writing.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "active")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads, but concurrent
   * first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Customer>? = null

  override fun toString(): String = StringBuilder(30)
      .append("GeneratedJsonAdapter(").append("Customer").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): Customer {
    var id: Long? = 0L
    var name: String? = null
    var active: Boolean? = false
    var externalId: Long? = 0L
    var externalIdSource: Long? = 0L
    var timezoneId: Long? = 0L
    // A cleared bit marks a property that was read; set bits fall back to the default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside options yields -1, which skips both the name and its value.
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Clears only bit 0, so a JSON object that contains just "id" leaves mask0 at -2 when it
          // reaches the constructor.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
              "isActive", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          externalId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalId",
              "externalId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          externalIdSource = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("externalIdSource", "externalIdSource", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          timezoneId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezoneId",
              "timeZoneId", reader)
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
    // The six property types are followed by an Int for mask0 and the marker type, in the same
    // order as the newInstance arguments below.
    val localConstructor: Constructor<Customer> = this.constructorRef ?:
        Customer::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        id,
        name,
        active,
        externalId,
        externalIdSource,
        timezoneId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Customer?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    // The JSON key "isActive" differs from the property name active and matches index 2 in
    // options.
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.active)
    writer.name("externalId")
    longAdapter.toJson(writer, value.externalId)
    writer.name("externalIdSource")
    longAdapter.toJson(writer, value.externalIdSource)
    writer.name("timeZoneId")
    longAdapter.toJson(writer, value.timezoneId)
    writer.endObject()
  }
}
