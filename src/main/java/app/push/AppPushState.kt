/*
 * Immutable ViewState holding a UserCtrlCfg list Result, a StateHolder and a SwitchState, each
 * null by default.
 */
package app.push

import client.UserCtrlCfg
import com.bytedance.assem.arch.viewModel.ViewState
import result.Result
import status.StateHolder

data class AppPushState(
    val data: Result<List<UserCtrlCfg>>? = null,
    val status: StateHolder? = null,
    val switchState: SwitchState? = null
) : ViewState
