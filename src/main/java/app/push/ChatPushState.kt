/*
 * Immutable ViewState with a CustomerServiceConfig Result, a StateHolder, two nullable Boolean
 * switches, two ChatSwitchState values and two Long times; every field defaults to null.
 */
package app.push

import im.cs.data.CustomerServiceConfig
import com.bytedance.assem.arch.viewModel.ViewState
import result.Result
import status.StateHolder

data class ChatPushState(
    val data: Result<CustomerServiceConfig?>? = null,
    val status: StateHolder? = null,
    val currentSwitch: Boolean? = null,
    val appPushEffectiveTime: Long? = null,
    val appPushExpiredTime: Long? = null,
    val switchState: ChatSwitchState? = null,
    val webOnlineSwitch: Boolean? = null,
    val webOnlineSwitchState: ChatSwitchState? = null
) : ViewState
