/*
 * Keeps a step-by-step selection of solution, target group, target and device, and publishes it
 * through a behavior subject. Each setter swaps in a copied State and emits it, so new observers
 * get the latest selection at once. The role, target-group and target-type queries first block for
 * the currently selected solution, then ask the repository using its type or customer id.
 */
package com.welravia.aware.main.combo

import app.helper.PendingRepository
import app.model.Defaults
import app.model.SolutionData
import app.model.SolutionRoleData
import app.model.TargetGroupData
import app.model.TypeData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class SolutionSelectionModel(val repo: PendingRepository) {

    // Current selection, built up one step at a time
    data class State(
            val solutionId: Long?,
            val targetGroupId: Long?,
            val targetId: Long?,
            val deviceId: String?
    )

    /**
     * Replaced on every change, never mutated; stateSubject always holds the last emitted copy.
     */
    private var state = State(null, null, null, null)
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(state)

    /**
     * Mirrors state.targetId and is only set through selectTargetId; deviceId is kept in step the
     * same way.
     */
    var targetId: Long? = null
    private set
    var deviceId: String? = null
        private set

    private fun emitState() {
        stateSubject.onNext(state.copy())
    }

    fun getSolutionRoles(): Observable<List<SolutionRoleData>> {
        // Blocks the caller until the lookup for the current selection yields a solution, possibly
        // the empty default.
        val solution = getSelectedSolution().blockingFirst()
        val typeId = solution.type.id.toLong()
        return repo.getSolutionRolesForType(typeId)
    }

    fun getSelectedSolution(): Observable<SolutionData> {
        // switchMapSingle drops an unfinished lookup when a newer state arrives, so only the
        // latest selection's solution is emitted; a solution the repository doesn't find also
        // becomes the empty default.
        return observeState().switchMapSingle {
            if (it.solutionId != null) {
                repo.findSolution(it.solutionId).toSingle(Defaults.emptySolution)
            } else {
                // Nothing selected yet: fall back to the empty solution
                Single.just(Defaults.emptySolution)
            }
        }
    }

    fun observeState(): Observable<State> {
        return stateSubject.hide()
    }

    fun getTargetGroups(): Observable<List<TargetGroupData>> {
        val solution = getSelectedSolution().blockingFirst()
        return repo.getTargetGroups(solution.customerId.toLong()).toObservable()
    }

    fun getTargetTypes(): Observable<List<TypeData>> {
        val solution = getSelectedSolution().blockingFirst()
        val typeId = solution.type.id.toLong()
        return repo.getTargetTypes(typeId)
    }

    fun selectDeviceId(deviceId: String?) {
        this.deviceId = deviceId
        state = state.copy(deviceId = deviceId)
        emitState()
    }

    fun setSolutionId(solutionId: Long?) {
        state = state.copy(solutionId = solutionId)
        emitState()
    }

    fun setTargetGroupId(targetGroupId: Long?) {
        state = state.copy(targetGroupId = targetGroupId)
        emitState()
    }

    fun selectTargetId(targetId: Long?) {
        this.targetId = targetId
        state = state.copy(targetId = targetId)
        emitState()
    }
}
