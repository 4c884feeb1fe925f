/*
 * Pairs a nullable VerifyStatus with a nullable PageError as view state.
 */
package official.state

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError

data class OfficialRenameState(
    val status: VerifyStatus? = null,
    val error: PageError? = null
) : ViewState
