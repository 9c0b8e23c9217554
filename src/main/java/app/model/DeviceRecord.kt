package app.model

/**
 * Plain class, not a data class, so equality compares references, not fields.
 */
class DeviceRecord(val id: Long, val name: String, val startTime: Long, val endTime: Long,
                   val updatedAt: Long, val enabled: Boolean)
