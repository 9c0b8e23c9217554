/*
 * Converts Device objects to and from JSON objects with capitalized keys such as "Id" and
 * "CustomerId", handing each field to a per-type adapter obtained from Moshi at construction.
 * Reading walks the object once and matches keys by index against a fixed options table. It
 * records the fields it found in a bit mask, then calls a Device constructor that takes that mask
 * plus a marker. The constructor is looked up by reflection on the first read and cached. Writing
 * emits all seven keys in a fixed order.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Device>() {
  /**
   * Key order fixes the indices that selectName returns in fromJson: "Id" is 0 and "CustomerId" is
   * 6, so reordering these keys means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Property", "Model",
      "FirmwareVersion", "DeviceAssignments", "DeviceStatusId", "CustomerId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullablePropertyAdapter: JsonAdapter<Property?> =
      moshi.adapter(Property::class.java, emptySet(), "property")

  private val deviceModelAdapter: JsonAdapter<DeviceModel> = moshi.adapter(DeviceModel::class.java,
      emptySet(), "model")

  private val firmwareVersionAdapter: JsonAdapter<FirmwareVersion> =
      moshi.adapter(FirmwareVersion::class.java, emptySet(), "firmwareVersion")

  private val listOfDeviceAssignmentAdapter: JsonAdapter<List<DeviceAssignment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DeviceAssignment::class.java),
      emptySet(), "deviceAssignments")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "deviceStatusId")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "customerId")

  /**
   * Volatile so that a constructor stored by one thread is seen by others; two threads racing on
   * first use only repeat the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Device>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }

  override fun fromJson(reader: JsonReader): Device {
    // Each cleared bit marks a constructor parameter read from JSON; set bits use the default value.
    var mask0 = -1
    var id: String? = null
    var property: Property? = null
    var model: DeviceModel? = null
    var firmwareVersion: FirmwareVersion? = null
    var deviceAssignments: List<DeviceAssignment>? = null
    var deviceStatusId: Int? = null
    var customerId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra JSON fields never make
          // parsing fail.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws here; only a missing key leaves the
          // default in place.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
          // Worked example: JSON with only Id and Model clears bits 0 and 2, turning mask0 from
          // 0xffffffff into 0xfffffffa.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Property, DeviceStatusId and CustomerId accept null, and an explicit null still clears
          // their bit, so null is passed instead of the default.
          property = nullablePropertyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          model = deviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "Model",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          firmwareVersion = firmwareVersionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("firmwareVersion", "FirmwareVersion", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          deviceAssignments = listOfDeviceAssignmentAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("deviceAssignments", "DeviceAssignments", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          deviceStatusId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          customerId = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Reading the field once keeps the null check and the later use on the same value.
    val localConstructor: Constructor<Device>? = constructorRef
    return if (localConstructor == null) {
      // Parameter types must match Device's defaults-aware constructor: the seven fields, then the
      // Int mask, then the marker type, which receives null in newInstance.
      val constructorRef = Device::class.java.getDeclaredConstructor(String::class.java,
          Property::class.java, DeviceModel::class.java, FirmwareVersion::class.java,
          List::class.java, Int::class.javaObjectType, Long::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
      constructorRef
    } else {
      localConstructor
    }.newInstance(id, property, model, firmwareVersion, deviceAssignments, deviceStatusId,
        customerId, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Device?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written regardless of which keys were present when the value was read.
    writer.name("Id")
    stringAdapter.toJson(writer, value.id)
    writer.name("Property")
    nullablePropertyAdapter.toJson(writer, value.property)
    writer.name("Model")
    deviceModelAdapter.toJson(writer, value.model)
    writer.name("FirmwareVersion")
    firmwareVersionAdapter.toJson(writer, value.firmwareVersion)
    writer.name("DeviceAssignments")
    listOfDeviceAssignmentAdapter.toJson(writer, value.deviceAssignments)
    writer.name("DeviceStatusId")
    nullableIntAdapter.toJson(writer, value.deviceStatusId)
    writer.name("CustomerId")
    nullableLongAdapter.toJson(writer, value.customerId)
    writer.endObject()
  }
}
