/*
 * Immutable holder of a total count and a completed count. Nothing checks their range, so
 * completed may exceed total or be negative.
 */
package app.model;

public final class Size {

    private final int totalCount;

    private final int completedCount;

    /**
     * The first argument, the group id, is not stored.
     */
    public Size(Long groupId, int totalCount, int completedCount) {
        this.totalCount = totalCount;
        this.completedCount = completedCount;
    }

    public final int getCompletedCount() {
        return completedCount;
    }

    public final int getTotalCount() {
        return totalCount;
    }
}
