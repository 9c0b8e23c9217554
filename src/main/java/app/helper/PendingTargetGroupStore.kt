/*
 * Collects the fields for a new target group. Each setter updates both a private field and the
 * matching entry in the immutable State, then pushes a fresh State copy to a BehaviorSubject.
 * Subscribers to observeState therefore get the latest state as soon as they subscribe.
 * createGroup builds its PendingTargetGroup from the private fields, not from State, and
 * selectedId is never copied into the group.
 */
package app.helper

import com.welravia.aware.core.model.outbound.PendingTargetGroup
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PendingTargetGroupStore {

    private var customerId: Long? = null
    private var selectedId: Long? = null
    private var active: Boolean? = null
    private var name: String = ""
    private var state: State = State(null, null, "", null)
    /**
     * Seeded with the empty initial state, so a subscriber that arrives before any setter runs
     * still receives a value.
     */
    private val stateSubject: BehaviorSubject<State> = BehaviorSubject.createDefault(state)

    fun setCustomerId(id: Long?) {
        this.customerId = id
        state = state.copy(customerId = customerId)
        publishState()
    }

    fun setActive(value: Boolean?) {
        this.active = value
        state = state.copy(isActive = active)
        publishState()
    }

    fun setName(value: String) {
        this.name = value
        state = state.copy(name = value)
        publishState()
    }

    fun setSelectedId(newId: Long?) {
        this.selectedId = newId
        state = state.copy(selectedId = selectedId)
        publishState()
    }

    fun observeState(): Observable<State> {
        return stateSubject.hide()
    }

    fun getSelectedId(): Long? {
        return selectedId
    }

    private fun publishState() {
        stateSubject.onNext(state.copy())
    }

    fun createGroup() : PendingTargetGroup {
        try {
            val newGroup = PendingTargetGroup()
            newGroup.customerId = customerId
            newGroup.name = name
            newGroup.isActive = active
            return newGroup
        } catch (exception: Exception) {
            // Whatever failed is replaced by this message only; the original exception is not
            // attached as the cause.
            throw Exception("Unable to build new target group")
        }
    }

    data class State constructor(val selectedId: Long?,
                                              val customerId: Long?,
                                              val name: String,
                                              val isActive: Boolean?) {
    }
}
