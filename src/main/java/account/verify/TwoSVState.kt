package account.verify

import com.bytedance.assem.arch.viewModel.ViewState

/**
 * The second-step verification screen's state: the way chosen, the last code sent and checked,
 * whether the device is to be trusted, and the seconds left before a code can be sent again.
 */
data class TwoSVState(
    val currentVerifyType: VerifyType? = null,
    val sendCodeState: VerifyContext? = null,
    val verifyState: VerifyState? = null,
    val trustDevice: Boolean = false,
    val countdown: Int = 0
) : ViewState
