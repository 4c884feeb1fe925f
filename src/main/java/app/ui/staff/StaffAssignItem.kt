package app.ui.staff

import diff.DiffableItem
import im.cs.data.AssignCustomerServiceInfo

/** One operator row of the assign and transfer lists: the operator that a tap hands the chat to. */
data class StaffAssignItem(val staffInfo: AssignCustomerServiceInfo) : DiffableItem {
    override fun hasSameIdentity(other: DiffableItem): Boolean =
        other is StaffAssignItem && other.staffInfo.imCustomerServiceId == staffInfo.imCustomerServiceId
}
