/*
 * Flattens a device's solution, target, group, role, firmware and status details into one record.
 * Every field is nullable except the list of output readings. It is not a data class, so two
 * snapshots compare equal only when they are the same instance.
 */
package app.model

class DeviceSnapshot(val solutionId : Long?, val solutionName : String?, val solutionTypeName : String?, val customerName : String?, val propertyId : Long?,
                         val targetId : Long?, val targetName : String?, val targetTypeId : Long?, val targetTypeName : String?,
                         val changeDate : String?, val targetActive : Boolean?, val groupId : Long?, val groupName : String?,
                         val deviceId : String?, val roleId : Long?, val roleName : String?, val modelName : String?,
                         val firmwareVersion : String?, val deviceStatusId : Int?, val customerId : Long?,
                         val deviceOutputs : List<DeviceOutputData>)
