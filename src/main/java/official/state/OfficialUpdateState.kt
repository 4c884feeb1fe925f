/*
 * View state holding a nullable VerifyStatus and a nullable PageError, both defaulting to null.
 */
package official.state

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError

data class OfficialUpdateState(
    val status: VerifyStatus? = null,
    val error: PageError? = null
) : ViewState
