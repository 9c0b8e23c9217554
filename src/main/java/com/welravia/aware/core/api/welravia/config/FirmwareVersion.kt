/*
 * Firmware version name from the JSON key Name, defaulting to empty.
 */
package com.welravia.aware.core.api.welravia.config

import com.squareup.moshi.Json

class FirmwareVersion(
    @Json(name = "Name") val name: String = ""
)
