package app.state2

import app.async.AsyncDefaults
import app.async.AsyncResult
import app.state.ViewState
import seller.data.livestream.TemplateDetailData

/**
 * Starts in the initial async state with both favor flags false.
 */
data class TemplateVideoState(
    val templateDetailData: AsyncResult<TemplateDetailData> = AsyncDefaults.initial,
    val favor: FavorState = FavorState(false, false),
) : ViewState
