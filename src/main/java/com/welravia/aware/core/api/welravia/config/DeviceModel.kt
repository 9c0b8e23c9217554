package com.welravia.aware.core.api.welravia.config

import e.c.a.Json
import e.c.a.JsonClass

@JsonClass(generateAdapter = true)
class DeviceModel(
  @Json(name = "Id") val id: Long = -1,
  @Json(name = "IsActive") val isActive: Boolean = false,
  @Json(name = "Description") val description: String = "",
  @Json(name = "TypeId") val typeId: Long = -1,
  @Json(name = "Name") val name: String = ""
)
