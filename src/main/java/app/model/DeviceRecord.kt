/*
 * Holds a device's ids, name, timezone id and enabled flag.
 */
package app.model

class DeviceRecord(val id: Long, val name: String, val externalId: Long, val externalIdSource: Long,
                   val timezoneId: Long, val enabled: Boolean)
