/*
 * Collects user input for creating or editing a target. Each setter mirrors its value into an
 * immutable State and republishes a copy on a BehaviorSubject. Equipment category and item travel
 * on their own subjects, which start empty. createTarget and updateTarget turn the current fields
 * and the last published item into an outbound PendingTarget. clear completes all three subjects
 * and ends the store's use.
 */
package app.helper

import app.model.Defaults
import app.model.EquipmentCategoryData
import app.model.EquipmentItemData
import com.welravia.aware.core.model.outbound.PendingTarget
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PendingTargetStore {
    private var solutionId: Long? = null
    private var propertyId: Long? = null
    private var targetGroupId: Long? = null
    private var targetTypeId: Long? = null
    private var targetActive: Boolean? = null
    private var targetName: String = ""
    private var state: State =
        State(solutionId = null,
                                propertyId = null,
                                selectedTargetId = null,
                                targetName = "",
                                targetTypeId = null,
                                targetActive = null,
                                targetGroupId = null
                                )
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(state)
    /**
     * Created without a default, so these subjects hold nothing until a setter publishes a
     * category or item.
     */
    private val categorySubject: BehaviorSubject<EquipmentCategoryData> = BehaviorSubject.create()
    private val itemSubject: BehaviorSubject<EquipmentItemData> = BehaviorSubject.create()

    fun setSolutionId(id: Long?) {
        this.solutionId = id
        state = state.copy(solutionId = solutionId)
        publishState()
    }

    fun setPropertyId(id: Long?) {
        this.propertyId = id
        state = state.copy(propertyId = propertyId)
        publishState()
    }

    fun setTargetName(value: String) {
        this.targetName = value
        state = state.copy(targetName = value)
        publishState()
    }

    fun setTargetTypeId(targetTypeId: Long?) {
        this.targetTypeId = targetTypeId
        state = state.copy(targetTypeId = targetTypeId)
        publishState()
    }

    fun setTargetGroupId(targetGroupId: Long?) {
        this.targetGroupId = targetGroupId
        state = state.copy(targetGroupId = targetGroupId)
        publishState()
    }

    fun setTargetActive(active: Boolean?) {
        this.targetActive = active
        state = state.copy(targetActive = active)
        publishState()
    }

    fun setEquipmentCategory(category: EquipmentCategoryData) {
        categorySubject.onNext(category)
    }

    fun setEquipmentItem(item: EquipmentItemData) {
        itemSubject.onNext(item)
    }

    /**
     * The selected id lives only in State; no private field keeps it, so neither createTarget nor
     * updateTarget reads it.
     */
    fun setSelectedTargetId(newId: Long?) {
        state = state.copy(selectedTargetId = newId)
        publishState()
    }

    fun observeEquipmentCategories(): Observable<EquipmentCategoryData> {
        return categorySubject.hide()
    }

    fun observeEquipmentItems(): Observable<EquipmentItemData> {
        return itemSubject.hide()
    }

    fun observeState(): Observable<State> {
        return stateSubject.hide()
    }

    private fun publishState() {
        stateSubject.onNext(state.copy())
    }

    fun createTarget() : PendingTarget {
        try {
            val pendingTarget = PendingTarget()

            pendingTarget.propertyId = propertyId
            pendingTarget.solutionId = solutionId

            // Waits until an item has been published, because itemSubject has no default. After
            // clear(), a completed BehaviorSubject no longer replays its value, so this throws
            // NoSuchElementException, which the catch below rewraps.
            val item = observeEquipmentItems().blockingFirst()
            // The placeholder empty item leaves equipmentId unset.
            if (item != Defaults.emptyItem) {
                pendingTarget.equipmentId = item.id.toLong()
            }

            pendingTarget.targetName = this.targetName
            pendingTarget.targetTypeId = this.targetTypeId
            // A new target is marked active whatever targetActive holds.
            pendingTarget.active = true
            pendingTarget.groupId = this.targetGroupId
            return pendingTarget
        } catch (exception: Exception) {
            throw Exception("Unable to build new target")
        }
    }

    /**
     * Returns a sparse PendingTarget: only the id, the equipment, and fields whose current value
     * differs from the old one are set. For example, if targetName is still "Pump A" and
     * originalName is "Pump A", targetName stays unset.
     */
    fun updateTarget(id: Long, originalName: String, oldTargetTypeId: Long, oldActive: Boolean, oldGroupId: Long?) : PendingTarget {
        try {
            // Null if no item was ever published or the subject has completed; the !! below then
            // throws, and the catch rewraps it.
            val equipmentItem = itemSubject.value

            val newName = this.targetName
            val newTargetTypeId = this.targetTypeId
            val newActive = this.targetActive
            val newTargetGroupId = this.targetGroupId

            val pendingTarget = PendingTarget()
            pendingTarget.id = id

            if (equipmentItem!! != Defaults.emptyItem) {
                pendingTarget.equipmentId = equipmentItem.id.toLong()
            }

            if (newName != originalName) {
                pendingTarget.targetName = newName
            }

            if (newTargetTypeId != oldTargetTypeId) {
                pendingTarget.targetTypeId = newTargetTypeId
            }

            if (newActive != oldActive) {
                pendingTarget.active = newActive
            }

            if (newTargetGroupId != oldGroupId) {
                pendingTarget.groupId = newTargetGroupId
            }

            return pendingTarget
        } catch (exception: Exception) {
            throw Exception("Unable to update target")
        }
    }

    /**
     * After completion, subscribers get onComplete and later onNext calls are ignored, so the
     * store cannot be reused.
     */
    fun clear() {
        stateSubject.onComplete()
        categorySubject.onComplete()
        itemSubject.onComplete()
    }

    data class State constructor(val solutionId: Long?,
                                              val propertyId: Long?,
                                              val selectedTargetId: Long?,
                                              val targetName: String,
                                              val targetTypeId: Long?,
                                              val targetActive: Boolean?,
                                              val targetGroupId: Long?) {
    }
}
