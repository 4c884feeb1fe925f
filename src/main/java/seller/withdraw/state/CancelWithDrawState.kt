/*
 * View state carrying the async result of a cancel-withdraw request, with no default.
 */
package seller.withdraw.state

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.Unit
import assem.viewmodel.AsyncResult

data class CancelWithDrawState(
    val cancelWithDraw: AsyncResult<Unit>
) : ViewState
