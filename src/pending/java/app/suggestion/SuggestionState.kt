package app.suggestion

import app.async.AsyncDefaults
import app.async.AsyncResult
import app.view.ViewState

/**
 * The submit task starts as AsyncDefaults until a submission is made.
 */
data class SuggestionState(
    val submitTask: AsyncResult<Unit> = AsyncDefaults
) : ViewState
