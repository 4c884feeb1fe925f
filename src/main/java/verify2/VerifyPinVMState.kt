/*
 * View state wrapping one AsyncResult of a string-keyed map.
 */
package verify2

import com.bytedance.assem.arch.viewModel.ViewState

import assem.viewmodel.AsyncResult

data class VerifyPinVMState(
    val verifyResult: AsyncResult<Map<String, Any?>>
) : ViewState
