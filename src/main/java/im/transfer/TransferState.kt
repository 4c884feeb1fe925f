/*
 * View state holding an optional result with a list of customer service operators, and an
 * assignment status that starts Idle.
 */
package im.transfer

import app.ui.staff.StaffAssignState
import com.bytedance.assem.arch.viewModel.ViewState
import im.cs.data.AssignCustomerServiceInfo
import im.message.Result

data class TransferState(
    val operatorsResp: Result<List<AssignCustomerServiceInfo>>? = null,
    val transferStatus: StaffAssignState = StaffAssignState.Idle,
) : ViewState
