/*
 * Moshi adapter for the Java GroupStatus class: fromJson reads the three known names into nullable
 * locals, skipping any others, then requires both counts before building the object; toJson writes
 * the three names in a fixed order.
 */
package com.welravia.aware.core.api.welravia.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * targetGroupId may be null or absent; totalCount and completedCount are required.
 */
class GroupStatusJsonAdapter(moshi: Moshi) : JsonAdapter<GroupStatus>() {
  /**
   * The index order here drives the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("targetGroupId", "totalCount",
      "completedCount")

  /**
   * Boxed Long type, so a JSON null is accepted; the last argument only names the field in lookup
   * error messages.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "targetGroupId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalCount")

  override fun fromJson(reader: JsonReader): GroupStatus {
    var targetGroupId: Long? = null
    // The counts start null so a missing key can be told apart from a present zero; for example
    // {"totalCount":0} leaves completedCount null, and building the result then throws.
    var totalCount: Int? = null
    var completedCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A duplicate key overwrites the earlier value, so the last occurrence wins.
        0 -> targetGroupId = nullableLongAdapter.fromJson(reader)
        1 -> totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount",
            "totalCount", reader)
        2 -> completedCount = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("completedCount", "completedCount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // GroupStatus is a Java class without default values, so its constructor is called directly.
    return GroupStatus(
        targetGroupId,
        totalCount ?: throw Util.missingProperty("totalCount", "totalCount", reader),
        completedCount ?: throw Util.missingProperty("completedCount", "completedCount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GroupStatus?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written as targetGroupId, totalCount, completedCount whatever the input order;
    // whether a null targetGroupId appears depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("targetGroupId")
    nullableLongAdapter.toJson(writer, value.targetGroupId)
    writer.name("totalCount")
    intAdapter.toJson(writer, value.totalCount)
    writer.name("completedCount")
    intAdapter.toJson(writer, value.completedCount)
    writer.endObject()
  }

  /**
   * Capacity 33 is the exact length of "GeneratedJsonAdapter(GroupStatus)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GroupStatus").append(')') }
}
