/*
 * Gathers a target's display details. propertyData, equipmentItem and equipmentCategory are plain
 * constructor parameters, not stored properties.
 */
package app.model

class TargetInfo(val id: String,
                 val name: String,
                 val solution: SolutionData?,
                 propertyData: PropertyData?,
                 val typeData: TypeData,
                 equipmentItem: EquipmentItemData?,
                 equipmentCategory: EquipmentCategoryData?,
                 val active: Boolean,
                 val groupId: Long?,
                 val groupName: String?)
