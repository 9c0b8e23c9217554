/*
 * Holds the home screen's selection and loaded data in one immutable State and publishes copies of
 * it through a BehaviorSubject, so each new subscriber first gets the latest value. The setters
 * and the two refresh methods replace State fields and then emit, and the observe methods build
 * streams from those emissions and the repository. Setting solutionId clears the detail and target
 * groups, so refreshSolutionDetail and refreshTargetGroups must run after it to fill them again.
 * observeSolutionDetail joins the loaded detail with the repository's status cache, keeping only
 * targets of the current targetGroupId.
 */
package com.welravia.aware.main.home

import android.util.SparseArray
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import app.model.Defaults
import app.model.SolutionBundle
import app.model.SolutionData
import app.model.SolutionStatusData
import app.model.TargetData
import app.model.TargetGroupData
import app.model.TypeData
import app.helper.PendingRepository
import java.util.LinkedList

class SolutionViewModel(
    val repo: PendingRepository
) {

    /**
     * Selected solution; changing it drops the loaded solution detail and target groups.
     */
    var solutionId: Long? = null
        set(value) {
            field = value
            // targetGroupId stays in State, so a group filter chosen under the previous solution
            // stays active for the new one.
            state = state.copy(solutionId = value, solutionDetail = null, targetGroups = null)
            emitState()
        }

    /**
     * Used to store the targetGroupId for targetGroup filtering
     */
    var targetGroupId: Long? = null
        set(value) {
            field = value
            // When a detail is loaded, this emission sends it again through observeSolutionDetail,
            // which re-runs its group filter with the new value.
            state = state.copy(targetGroupId = value)
            emitState()
        }

    /**
     * Replaced, never mutated. Each change makes a copy and then calls emitState, and assigning it
     * directly without emitState leaves subscribers on the old value.
     */
    var state = State(null, null, null, null)

    /**
     * createDefault gives a new subscriber the initial all-null State at once, or the latest one
     * emitted.
     */
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(state)

    private fun emitState() {
        // The copy is shallow, so the bundle and group list inside are the same objects as in
        // state.
        stateSubject.onNext(state.copy())
    }

    /**
     * hide() stops callers from casting back to the subject and calling onNext.
     */
    fun observeState(): Observable<State> = stateSubject.hide()
    /**
     * Fires on every emission with a non-null id, including ones where only the group or detail
     * changed, so the same id can repeat.
     */
    fun observeSolutionId(): Observable<Long?> = observeState()
            .filter { it.solutionId != null }
            .map { it.solutionId }
    /**
     * Each id starts a new findSolution lookup, and an empty result becomes Defaults.emptySolution
     * instead of ending the stream.
     */
    fun observeSolutionInfo(): Observable<SolutionData> = observeSolutionId()
            .flatMapSingle { id ->
                repo
                    .findSolution(id!!)
                    .toSingle(Defaults.emptySolution)
            }

    fun observeTargetTypes(): Observable<List<TypeData>> {
        // Blocks until the first solution info is available
        val solutionTypeId = observeSolutionInfo().blockingFirst().type.id.toLong()
        // The type id is read once at call time, so later solution changes don't alter the
        // returned stream.
        return repo.getTargetTypes(solutionTypeId)
    }

    /**
     * Emits only after a detail is loaded and the cache has emitted once, then again whenever
     * either one changes.
     */
    fun observeSolutionDetail(): Observable<SolutionBundle> = Observable
            .combineLatest(
                stateSubject
                        .filter { it.solutionDetail != null }
                        .map { it.solutionDetail!! },
                repo
                        .observeCache(),
                object : BiFunction<SolutionBundle, SparseArray<SolutionStatusData>, SolutionBundle> {
                    override fun apply(solutionBundle: SolutionBundle, statusBundle: SparseArray<SolutionStatusData>): SolutionBundle {
                        val targetList = solutionBundle.getTargetData()
                        val filteredByGroup: MutableList<TargetData> = LinkedList()
                        val statusKey = solutionBundle.solutionData.id.toInt()
                        // A solution missing from the cache falls back to a record with empty
                        // online and offline sets, so every target then gets a null status.
                        val statusRecord = statusBundle.get(statusKey,
                            SolutionStatusData(statusKey, emptySet(), emptySet(), 0, 0))
                        val onlineSensors = statusRecord.sensorsOnline
                        val offlineSensors = statusRecord.sensorsOffline
                        for (target in targetList) {
                            // Reads the current field, not the State copy. A null targetGroupId
                            // keeps only targets whose groupId is null.
                            if (target.groupId != targetGroupId) {
                                continue
                            }
                            val mappedTarget: TargetData
                            val deviceList = target.deviceList
                            val targetId = target.id
                            val targetName = target.name
                            val typeId = target.typeId
                            val targetActive = target.active
                            val groupId = target.groupId
                            val targetType = target.type
                            val dataTimestamp = target.lastChangedTimestamp
                            // A target without devices has no sensor to check, so its status is
                            // null.
                            if (deviceList.isEmpty()) {
                                mappedTarget = TargetData(targetId, targetName, targetType, typeId,
                                    target.deviceList, dataTimestamp, targetActive, null, groupId)

                            } else {
                                // Only the first device decides. If its value is in sensorsOnline
                                // the status is true, in sensorsOffline it is false, and in
                                // neither it is null. Online is checked first, so a value in both
                                // sets gives true.
                                if (deviceList.get(0).value in onlineSensors) {
                                    mappedTarget = TargetData(targetId, targetName, targetType, typeId,
                                        target.deviceList, dataTimestamp, targetActive, true, groupId)
                                } else if (deviceList.get(0).value in offlineSensors) {
                                    mappedTarget = TargetData(targetId, targetName, targetType, typeId,
                                        target.deviceList, dataTimestamp, targetActive, false, groupId)
                                } else {
                                    mappedTarget = TargetData(targetId, targetName, targetType, typeId,
                                        target.deviceList, dataTimestamp, targetActive, null, groupId)
                                }
                            }

                            filteredByGroup.add(mappedTarget)
                        }
                        // Builds a new bundle, so the cached detail in State keeps all its targets
                        // for the next filter run.
                        return SolutionBundle(solutionData = solutionBundle.solutionData, targetData = filteredByGroup)
                    }
                })

    fun refreshSolutionDetail(authToken: String): Completable {
        // With no solution selected, it clears the detail and completes at once. On a failed
        // fetch, the error reaches the returned Completable and State stays unchanged.
        return solutionId?.let { id ->
            repo
                .getSolution(authToken, id.toString())
                .doOnSuccess { solutionBundle ->
                    state = state.copy(solutionDetail = solutionBundle)
                    emitState()
                }
                .ignoreElement()
        } ?: run {
            state = state.copy(solutionDetail = null)
            emitState()
            Completable.complete()
        }
    }

    fun refreshTargetGroups(authToken: String): Completable {
        // Takes two repository calls, the solution's customerId and then that customer's groups.
        // If findSolution is empty, it completes without fetching and targetGroups stays as it
        // was.
        return solutionId?.let { id ->
            repo
                .findSolution(id)
                .map { it.customerId.toLong() }
                .flatMap { customerId ->
                    repo
                        .fetchTargetGroups(authToken, customerId)
                        .doOnSuccess { list ->
                            val groups = arrayListOf<TargetGroupData>()
                            // The "Ungrouped" entry with a null id always comes first. Its null id
                            // matches targets with a null groupId in the filter above.
                            groups.add(0, TargetGroupData(null, active = true, name = "Ungrouped", customerId = customerId))
                            groups.addAll(list)
                            // A fetched list of 3 groups gives 4 entries here, with Ungrouped
                            // first.
                            state = state.copy(targetGroups = groups)
                            emitState()
                        }
                        .toMaybe()
                }
                .ignoreElement()
        } ?: run {
            // No solution is selected, so it clears the groups and completes without a request.
            state = state.copy(targetGroups = null)
            emitState()
            Completable.complete()
        }
    }

    /**
     * A null solutionDetail or targetGroups means the data was never loaded or was cleared by a
     * solution change.
     */
    data class State(
        val solutionId: Long?,
        val targetGroupId: Long?,
        val solutionDetail: SolutionBundle?,
        val targetGroups: List<TargetGroupData>?
    )
}
