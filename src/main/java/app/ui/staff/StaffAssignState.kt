/*
 * Models the staff-assignment flow as idle, assigning, failed with a reason, succeeded or
 * cancelled.
 */
package app.ui.staff

/**
 * 分配接待员的状态
 */
sealed class StaffAssignState {
    object Idle: StaffAssignState()

    object Assigning: StaffAssignState()

    class Failed(private val failedReason: String): StaffAssignState()

    object Succeeded: StaffAssignState()

    object Cancelled: StaffAssignState()
}
