package im.cs.assign

import app.ui.staff.StaffAssignState
import com.bytedance.assem.arch.viewModel.ViewState
import im.cs.data.AssignCustomerServiceInfo
import im.message.Result

/**
 * 分配客服界面数据容器
 * @property operatorsResp 客服列表结果容器
 * @property transferStatus 分配操作状态（初始为待机状态）
 * @constructor 数据构造方法，operatorsResp默认为空
 */
data class AssignState(
    val operatorsResp: Result<List<AssignCustomerServiceInfo>>? = null,
    val transferStatus: StaffAssignState = StaffAssignState.Idle
) : ViewState
