/*
 * Converts a Type to and from a JSON object keyed "Id", "IsActive" and "Name". fromJson reads the
 * known keys into locals and records which ones appeared in a bitmask. It then builds the object
 * through Kotlin's default-arguments constructor, which it finds by reflection and caches in
 * constructorRef. toJson writes all three keys back in a fixed order.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier")
class TypeJsonAdapter(moshi: Moshi) : JsonAdapter<Type>() {
  /**
   * Key order matters here, because selectName returns an index into this list and the when
   * branches in fromJson depend on that index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("Id", "IsActive", "Name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isActive")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  /**
   * This is filled on the first fromJson call. Concurrent first calls may each resolve it, and
   * each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Type>? = null

  override fun fromJson(reader: JsonReader): Type {
    var id: Long = 0
    var isActive: Boolean = false
    var name: String? = null
    // Every bit starts set, and reading a key clears its bit: Id is bit 0, IsActive bit 1 and Name
    // bit 2. A bit still set makes the constructor use that parameter's default. For example, JSON
    // with only Id and Name gives -1 and ~1 and ~4 = -6, so only isActive falls back to its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          mask0 = mask0 and 0xfffffffeL.toInt()
        }
        1 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "IsActive", reader)
          mask0 = mask0 and 0xfffffffdL.toInt()
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name",
              reader)
          mask0 = mask0 and 0xfffffffbL.toInt()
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
    val localConstructor: Constructor<Type> = constructorRef ?:
        Type::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        id,
        isActive,
        name,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: Type?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    longAdapter.toJson(writer, value.id)
    writer.name("IsActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("Name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Type").append(')') }
}
