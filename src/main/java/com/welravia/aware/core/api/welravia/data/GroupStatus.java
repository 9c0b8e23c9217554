/*
 * Immutable holder of one target group's total and completed counts, annotated so Moshi generates
 * its JSON adapter.
 */
package com.welravia.aware.core.api.welravia.data;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class GroupStatus {

    /**
     * Boxed, so it can be null, unlike the two int counts.
     */
    private final Long targetGroupId;
    private final int totalCount;
    private final int completedCount;

    public GroupStatus(Long targetGroupId, int totalCount, int completedCount) {
        this.targetGroupId = targetGroupId;
        this.totalCount = totalCount;
        this.completedCount = completedCount;
    }

    public final Long getTargetGroupId() {
        return this.targetGroupId;
    }

    public final int getCompletedCount() {
        return this.completedCount;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }
}
