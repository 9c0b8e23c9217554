/*
 * Describes a target group with its sensor and target counts, with value equality over every field
 * and a readable toString.
 */
package app.model

class TargetGroupData(val id: Long?,
                      val active: Boolean,
                      val name: String,
                      val customerId: Long,
                      sensorsOnline: Int? = 0,
                      sensorsOffline: Int? = 0,
                      targetCount: Int? = 0
                       ) {
    /**
     * The counts default to 0 but are nullable, so a caller may still pass null explicitly.
     */
    val sensorsOnline = sensorsOnline
    val sensorsOffline = sensorsOffline
    val targetCount = targetCount

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is check rather than a class match, so an instance of a subclass can compare
        // equal to this class.
        if (other is TargetGroupData) {
            if (id == other.id &&
                    active == other.active &&
                    name == other.name &&
                    customerId == other.customerId &&
                    sensorsOnline == other.sensorsOnline &&
                    sensorsOffline == other.sensorsOffline &&
                    targetCount == other.targetCount) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // A null id or null count hashes as 0, and active contributes 1 or 0, keeping the hash in
        // step with equals.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (if (active) 1 else 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + (sensorsOnline?.hashCode() ?: 0)
        result = 31 * result + (sensorsOffline?.hashCode() ?: 0)
        result = 31 * result + (targetCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TargetGroupData(id=$id, isActive=$active, name=$name, customerId=$customerId, sensorsOnline=$sensorsOnline, sensorsOffline=$sensorsOffline, targetCount=$targetCount)"
    }
}
