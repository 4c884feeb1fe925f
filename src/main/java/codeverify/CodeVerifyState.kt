/*
 * Immutable view state holding a countdown (default 0) and two async results, both starting at
 * AsyncDefaults.initial.
 */
package codeverify

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class CodeVerifyState(
    val countDown: Int = 0,
    val verifyState: AsyncResult<Any> = AsyncDefaults.initial,
    val sendCodeState: AsyncResult<Any> = AsyncDefaults.initial
) : ViewState
