/*
 * Holds one immutable snapshot of view state for a code-sending screen; each change is made by
 * copying, not by mutating.
 */
package account.verify2

import account.model.Account as AccountInfo
import com.bytedance.assem.arch.viewModel.ViewState
import dn0.EmailLoginCodeResult
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult

/**
 * The defaults describe an idle start: an empty code, a zero countdown and every request
 * Uninitialized.
 */
data class SendCodeState(
    val code: String = "",
    val countDown: Int = 0,
    val loginState: AsyncResult<AccountInfo?> = AsyncDefaults.Uninitialized,
    val sendCodeState: AsyncResult<Any> = AsyncDefaults.Uninitialized,
    val emailVerifyState: AsyncResult<EmailLoginCodeResult> = AsyncDefaults.Uninitialized,
    val extraMap: Map<String, Any> = mapOf(),
) : ViewState
