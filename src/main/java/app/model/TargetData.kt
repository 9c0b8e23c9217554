/*
 * Holds one target's details and its device tokens. The device list is copied on construction and
 * on every read, so outside code never holds the stored list. Equality compares selected fields,
 * and hashing uses the id alone.
 */
package app.model

import java.util.LinkedList

class TargetData(val id: String,
                 val name: String,
                 val type: String,
                 val typeId: Long,
                 deviceList: List<Token>,
                 val lastChangedTimestamp: String,
                 val active: Boolean,
                 val online: Boolean?,
                 val groupId: Long?) {
    // Stored and returned as copies so callers cannot modify the list held here
    val deviceList: List<Token> = LinkedList<Token>(deviceList)
        get() {
            return LinkedList<Token>(field)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as TargetData

        if (id != other.id) return false
        if (name != other.name) return false
        if (typeId != other.typeId) return false
        if (active != other.active) return false

        // type, lastChangedTimestamp and online are ignored. Each deviceList access in the loop
        // below makes a fresh copy and indexes a linked list.
        if (deviceList.size != other.deviceList.size) return false
        if (groupId != other.groupId) return false
        for (i in 0 until deviceList.size) {
            if (deviceList[i].value != other.deviceList[i].value) return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Equal objects always share an id, so hashing by id alone stays consistent with equals.
        return id.hashCode()
    }

}
