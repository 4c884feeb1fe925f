/*
 * View state for submitting a suggestion; the submit task's async result starts as Uninitialized.
 */
package app.suggestion

import assem.viewmodel.Uninitialized
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class SuggestionState(
    val submitTask: AsyncResult<Unit> = Uninitialized
) : ViewState
