package com.welravia.aware.main.combo

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import app.core.AuthTokenManager
import app.helper.AuthManager
import app.helper.PendingDeviceStore
import app.helper.PendingRepository
import app.helper.PendingTargetStore
import app.model.Defaults
import app.model.DeviceSnapshot
import app.model.SolutionRoleData
import app.model.TargetGroupData
import app.model.TypeData
import app.scanner.BarcodeScannerLauncher
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.DecimalFormat
import timber.log.Timber

/**
 * Shared by the panes of SensorTargetActivity and AddSensorTargetActivity: the selected target and
 * its sensor as last loaded from the server, the edits held in the target and device stores, and
 * the destination the activity shows.
 */
class TargetViewModel(
    application: Application,
    private val repository: PendingRepository,
    private val authManager: AuthManager,
    private val scannerLauncher: BarcodeScannerLauncher,
    private val targetStore: PendingTargetStore,
    private val deviceStore: PendingDeviceStore,
    private val selection: SolutionSelectionModel
) : AndroidViewModel(application) {

    enum class Destination {
        HOME,
        HOME_READ_ONLY,
        TARGET_CREATING,
        TARGET_CREATED,
        TARGET_UPDATING,
        TARGET_UPDATED,
        SENSOR_UPDATING,
        SENSOR_UPDATED
    }

    data class OutputItem(val id: Long, val name: String, val date: String, val value: String)

    data class SolutionInformationData(val solutionName: String, val solutionType: String, val propertyName: String)

    data class ActiveConfigurationData(val sensorId: String, val solutionRole: String, val model: String, val firmware: String) {
        val id: String get() = sensorId
    }

    data class TargetInformationData(val target: String, val type: String, val active: Boolean, val lastAssigned: String, val group: String) {
        val name: String get() = target
        val isActive: Boolean get() = active
    }

    /**
     * Replays the latest destination, so an activity that navigates before it subscribes still
     * gets it.
     */
    private val destinations: BehaviorSubject<Destination> = BehaviorSubject.createDefault(Destination.HOME)

    /**
     * The target and sensor as last loaded; empty until the first load.
     */
    private val details: BehaviorSubject<DeviceSnapshot> = BehaviorSubject.create()

    private val outputFormat = DecimalFormat("0.##")

    init {
        // Neither screen picks equipment; the stores build targets without it.
        targetStore.setEquipmentItem(Defaults.emptyItem)
    }

    fun updates(): Observable<Destination> = destinations.hide()

    fun navigate(destination: Destination) {
        destinations.onNext(destination)
    }

    fun getSolutionInfo(): Observable<SolutionInformationData> = selection.getSelectedSolution()
            .map { SolutionInformationData(it.solutionName, it.type.type, it.property.propertyName) }

    fun getTargetInfo(): Observable<TargetInformationData> = details.map {
        TargetInformationData(it.targetName ?: "", it.targetTypeName ?: "", it.targetActive ?: false, it.changeDate ?: "", it.groupName ?: "")
    }

    fun getSensorInfo(): Observable<ActiveConfigurationData> = details.map {
        ActiveConfigurationData(it.deviceId ?: "", it.roleName ?: "", it.modelName ?: "", it.firmwareVersion ?: "")
    }

    /**
     * A discrete output shows its label, any other its value with the type's suffix.
     */
    fun getSensorOutputs(): Observable<List<OutputItem>> = details.map { snapshot ->
        snapshot.deviceOutputs.map {
            OutputItem(it.outputId, it.outputTypeName, it.postDate, it.unit ?: outputFormat.format(it.value) + (it.name ?: ""))
        }
    }

    fun getTargetGroups(): Observable<List<TargetGroupData>> = selection.getTargetGroups()

    fun getTargetTypes(): Observable<List<TypeData>> = selection.getTargetTypes()

    fun getSolutionRoles(): Observable<List<SolutionRoleData>> = selection.getSolutionRoles()

    /**
     * The group in the list whose id the target store holds, else the ungrouped group.
     */
    fun selectedGroup(): Observable<TargetGroupData> = Observable.combineLatest(
            getTargetGroups(),
            targetStore.observeState(),
            BiFunction<List<TargetGroupData>, PendingTargetStore.State, TargetGroupData> { groups, state ->
                groups.firstOrNull { it.id == state.targetGroupId } ?: Defaults.ungroupedGroup
            })
            .distinctUntilChanged()

    fun selectedType(): Observable<TypeData> = Observable.combineLatest(
            getTargetTypes(),
            targetStore.observeState(),
            BiFunction<List<TypeData>, PendingTargetStore.State, TypeData> { types, state ->
                types.firstOrNull { it.id == state.targetTypeId?.toString() } ?: Defaults.emptyType
            })
            .distinctUntilChanged()

    /**
     * The roles whose id the device store holds; empty when none matches.
     */
    fun getSelectedSolutionRoles(): Observable<List<SolutionRoleData>> = Observable.combineLatest(
            getSolutionRoles(),
            deviceStore.observeRoleId(),
            BiFunction<List<SolutionRoleData>, Long, List<SolutionRoleData>> { roles, roleId ->
                roles.filter { it.id == roleId.toString() }
            })

    fun setName(name: String) {
        targetStore.setTargetName(name)
    }

    fun setActive(active: Boolean) {
        targetStore.setTargetActive(active)
    }

    fun setGroup(groupId: Long?) {
        targetStore.setTargetGroupId(groupId)
    }

    fun setTypeId(typeId: Long) {
        targetStore.setTargetTypeId(typeId)
    }

    fun setSensorId(sensorId: String) {
        deviceStore.setDeviceId(sensorId)
    }

    fun setSolutionRoleId(roleId: Long) {
        deviceStore.setRoleId(roleId)
    }

    fun scanBarcode(fragment: Fragment) {
        scannerLauncher.startScannerFromFragment(fragment, false)
    }

    /**
     * Posts the target built from the target store; the new target becomes the selected one.
     */
    fun createTarget(): Completable = withToken { manager ->
        repository.createTarget(manager.token, targetStore.createTarget())
                .doOnSuccess {
                    selection.selectTargetId(it.id)
                    targetStore.setSelectedTargetId(it.id)
                }
                .ignoreElement()
    }

    /**
     * Sends the fields changed since the target was loaded.
     */
    fun updateTarget(): Completable = withToken { manager ->
        val loaded = details.value!!
        repository.updateTarget(manager.token,
                targetStore.updateTarget(loaded.targetId!!, loaded.targetName ?: "", loaded.targetTypeId ?: -1L,
                        loaded.targetActive ?: false, loaded.groupId))
    }

    /**
     * Assigns the sensor id and role in the device store to the target; the sensor becomes the
     * selected one. Completes at once when neither changed.
     */
    fun updateSensor(): Completable = withToken { manager ->
        val loaded = details.value
        val device = deviceStore.buildPendingDevice(loaded?.deviceId ?: "", loaded?.roleId ?: -1L)
        if (device == null) {
            Completable.complete()
        } else {
            repository.assignDevice(manager.token, device)
                    .doOnComplete { selection.selectDeviceId(device.deviceId) }
        }
    }

    /**
     * Loads the selected sensor with its target and outputs, or the selected target alone when no
     * sensor is known.
     */
    fun refreshSolution(): Completable = withToken { manager ->
        val deviceId = selection.deviceId
        val targetId = selection.targetId
        when {
            !deviceId.isNullOrEmpty() -> repository.getDeviceDetails(manager.token, deviceId)
            targetId != null -> repository.getTargetDetails(manager.token, targetId).toObservable()
            else -> Observable.empty()
        }.doOnNext { showDetails(it) }.ignoreElements()
    }

    /**
     * Seeds the stores with what was loaded, so edits are compared against it and a known target
     * takes the sensor.
     */
    private fun showDetails(snapshot: DeviceSnapshot) {
        snapshot.targetId?.let { targetId ->
            selection.selectTargetId(targetId)
            targetStore.setSelectedTargetId(targetId)
            deviceStore.setTargetId(targetId)
            deviceStore.setEnabled(true)
        }
        targetStore.setTargetName(snapshot.targetName ?: "")
        targetStore.setTargetTypeId(snapshot.targetTypeId)
        targetStore.setTargetActive(snapshot.targetActive)
        targetStore.setTargetGroupId(snapshot.groupId)
        snapshot.deviceId?.let { deviceStore.setDeviceId(it) }
        snapshot.roleId?.let { deviceStore.setRoleId(it) }
        details.onNext(snapshot)
    }

    /**
     * Runs the call with the signed-in account's token; an auth failure refreshes the token and
     * the call is retried.
     */
    private fun withToken(call: (AuthTokenManager) -> Completable): Completable = authManager.observeAccount()
            .firstOrError()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { manager ->
                Completable.defer { call(manager) }
                        .doOnError { Timber.e(it) }
                        .doOnError { manager.handleAuthError(it.cause, getApplication()) }
            }
            .retryWhen { AuthTokenManager.retryPolicy(it) }
}
