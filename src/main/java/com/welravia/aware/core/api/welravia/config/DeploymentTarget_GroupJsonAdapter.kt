/*
 * Converts DeploymentTarget.Group to and from a JSON object with Id and Name, and either may be
 * null or absent. fromJson records the keys it sees in a bitmask and passes that mask to a cached
 * reflective constructor. Absent keys therefore take their declared defaults, while a key present
 * with null sets its property to null. toJson always writes both keys.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class DeploymentTarget_GroupJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeploymentTarget.Group>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name")

  /**
   * javaObjectType selects the boxed Long, so a JSON null decodes to a Kotlin null instead of
   * failing as a primitive would.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<DeploymentTarget.Group>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DeploymentTarget.Group").append(')') }

  override fun fromJson(reader: JsonReader): DeploymentTarget.Group {
    var id: Long? = null
    var name: String? = null
    // Each property read clears its bit; properties whose bit stays set take their defaults.
    var mask0: Int = -1
    // Example: {"Id": 7} clears only bit 0, so mask0 is -2; id becomes 7 and name takes its
    // default.
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null still clears the bit, so it overrides the default instead of being
          // treated as absent.
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    var constructorRef: Constructor<DeploymentTarget.Group>? = this.constructorRef
    if (constructorRef == null) {
      // The boxed Long type here matches the nullable id parameter; the primitive long would not
      // match this constructor.
      constructorRef = DeploymentTarget.Group::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    return constructorRef.newInstance(id, name, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: DeploymentTarget.Group?) {
    // As in the outer adapter, null is rejected here and nullable output needs nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("Name")
    // Name is written even when null, so the output always has both keys.
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
