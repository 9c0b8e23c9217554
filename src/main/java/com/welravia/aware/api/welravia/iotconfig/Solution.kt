/*
 * Maps a solution summary from JSON, giving every field a default so absent keys yield
 * placeholders such as id -1, empty names and inactive flags.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.welravia.aware.core.api.welravia.config.Property
import com.welravia.aware.core.api.welravia.config.SolutionType

/**
 * targetCount reads the OData count annotation; a missing key gives 0, while an explicit null
 * stays null.
 */
@JsonClass(generateAdapter = true)
class Solution(
    @Json(name = "Id") val id: Long = -1,
    @Json(name = "Name") val name: String = "",
    @Json(name = "IsActive") val isActive: Boolean = false,
    @Json(name = "Property") val property: Property = Property(),
    @Json(name = "Type") val type: SolutionType = SolutionType(),
    @Json(name = "DeploymentTargets@odata.count") val targetCount: Int? = 0,
    @Json(name = "Status") val status: Status = Status(),
) {
    /**
     * Status uses the same placeholder defaults as its parent.
     */
    @JsonClass(generateAdapter = true)
    class Status(
        @Json(name = "Id") val id: Long = -1,
        @Json(name = "IsActive") val isActive: Boolean = false,
        @Json(name = "Name") val name: String = ""
    )
}
