package app.sellerinfo

import async.AsyncResult
import state.ViewState

/**
 * View state for the add tax info sheet, tracking only the claim request.
 */
data class AddTaxInfoState(
    val claimState: AsyncResult<Boolean>,
) : ViewState
