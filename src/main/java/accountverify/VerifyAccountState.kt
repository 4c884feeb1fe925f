package accountverify

import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

/** The shop closure's account check: the method in use and the sending of its phone and email codes. */
data class VerifyAccountState(
    val verifyMethod: VerifyMethod,
    val phoneState: AsyncResult<Boolean>,
    val emailState: AsyncResult<Boolean>,
) : ViewState
