package app.ui.staff

import diff.DiffableItem
import im.cs.data.AssignCustomerServiceInfo

/**
 * UI 使用的数据，兼容 [DiffableItem]
 */
data class UIAssignStaffInfo(val staffInfo: AssignCustomerServiceInfo): DiffableItem
