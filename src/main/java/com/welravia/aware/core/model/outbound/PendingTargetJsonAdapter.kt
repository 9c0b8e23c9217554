/*
 * Converts PendingTarget to and from a JSON object whose capitalized keys map to differently named
 * properties, for example IsActive to active, Name to targetName and TypeId to targetTypeId.
 * fromJson reads each known key into a local variable plus a flag showing that the key appeared.
 * It then builds PendingTarget with its no-argument constructor and overwrites only the flagged
 * properties. EquipmentId and GroupId go through a Long adapter qualified with ValueWrapper, and
 * the other Long keys go through a plain one. toJson writes all eight keys in the same order as
 * the options list.
 */
package com.welravia.aware.core.model.outbound

import app.json.qualifier.ValueWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class PendingTargetJsonAdapter(moshi: Moshi) : JsonAdapter<PendingTarget>() {
    /**
     * Positions in this list are the numbers matched in fromJson's when, so adding or reordering
     * keys means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("IsActive", "EquipmentId",
            "GroupId", "Id", "PropertyId", "SolutionId", "Name", "TypeId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "active")

    @field:ValueWrapper
    private val nullableLongAtValueWrapperAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            Types.getFieldJsonQualifierAnnotations(PendingTargetJsonAdapter::class.java,
                    "nullableLongAtValueWrapperAdapter"), "equipmentId")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "targetName")

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PendingTarget").append(')') }

    public override fun fromJson(reader: JsonReader): PendingTarget {
        var active: Boolean? = null
        // Each flag separates a missing key from one sent as null: a JSON null sets the flag and
        // stores null, which later replaces the default.
        var activeSet = false
        var equipmentId: Long? = null
        var equipmentIdSet = false
        var groupId: Long? = null
        var groupIdSet = false
        var id: Long? = null
        var idSet = false
        var propertyId: Long? = null
        var propertyIdSet = false
        var solutionId: Long? = null
        var solutionIdSet = false
        var targetName: String? = null
        var targetNameSet = false
        var targetTypeId: Long? = null
        var targetTypeIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    active = this.nullableBooleanAdapter.fromJson(reader)
                    activeSet = true
                }
                1 -> {
                    equipmentId = this.nullableLongAtValueWrapperAdapter.fromJson(reader)
                    equipmentIdSet = true
                }
                2 -> {
                    groupId = this.nullableLongAtValueWrapperAdapter.fromJson(reader)
                    groupIdSet = true
                }
                3 -> {
                    id = this.nullableLongAdapter.fromJson(reader)
                    idSet = true
                }
                4 -> {
                    propertyId = this.nullableLongAdapter.fromJson(reader)
                    propertyIdSet = true
                }
                5 -> {
                    solutionId = this.nullableLongAdapter.fromJson(reader)
                    solutionIdSet = true
                }
                6 -> {
                    targetName = this.nullableStringAdapter.fromJson(reader)
                    targetNameSet = true
                }
                7 -> {
                    targetTypeId = this.nullableLongAdapter.fromJson(reader)
                    targetTypeIdSet = true
                }
                -1 -> {
                    // Unknown keys give -1 and are skipped together with their value; if a known
                    // key repeats, the later value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties missing from the JSON keep their default values
        val pendingTarget: PendingTarget = PendingTarget()
        pendingTarget.active = if (activeSet) active else pendingTarget.active
        pendingTarget.equipmentId = if (equipmentIdSet) equipmentId else pendingTarget.equipmentId
        pendingTarget.groupId = if (groupIdSet) groupId else pendingTarget.groupId
        pendingTarget.id = if (idSet) id else pendingTarget.id
        pendingTarget.propertyId = if (propertyIdSet) propertyId else pendingTarget.propertyId
        pendingTarget.solutionId = if (solutionIdSet) solutionId else pendingTarget.solutionId
        pendingTarget.targetName = if (targetNameSet) targetName else pendingTarget.targetName
        pendingTarget.targetTypeId = if (targetTypeIdSet) targetTypeId else pendingTarget.targetTypeId
        return pendingTarget
    }

    public override fun toJson(writer: JsonWriter, value: PendingTarget?) {
        // Null is rejected rather than written; nullable values are handled by wrapping this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("IsActive")
        this.nullableBooleanAdapter.toJson(writer, value.active)
        writer.name("EquipmentId")
        // These two keys use the same ValueWrapper-qualified adapter that fromJson reads them
        // with, while the remaining Long keys use the plain adapter.
        this.nullableLongAtValueWrapperAdapter.toJson(writer, value.equipmentId)
        writer.name("GroupId")
        this.nullableLongAtValueWrapperAdapter.toJson(writer, value.groupId)
        writer.name("Id")
        this.nullableLongAdapter.toJson(writer, value.id)
        writer.name("PropertyId")
        this.nullableLongAdapter.toJson(writer, value.propertyId)
        writer.name("SolutionId")
        this.nullableLongAdapter.toJson(writer, value.solutionId)
        writer.name("Name")
        this.nullableStringAdapter.toJson(writer, value.targetName)
        writer.name("TypeId")
        this.nullableLongAdapter.toJson(writer, value.targetTypeId)
        writer.endObject()
    }
}
