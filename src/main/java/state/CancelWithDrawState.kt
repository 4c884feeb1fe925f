package state

import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

/** The shop closure's cancel request: not sent, sending, failed with its message, or done. */
data class CancelWithDrawState(
    val cancelWithDraw: AsyncResult<Unit>,
) : ViewState
