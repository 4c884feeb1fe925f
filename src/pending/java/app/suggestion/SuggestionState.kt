package app.suggestion

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * The submit task starts as AsyncDefaults until a submission is made.
 */
data class SuggestionState(
    val submitTask: AsyncResult<Unit> = AsyncDefaults
) : ViewState
