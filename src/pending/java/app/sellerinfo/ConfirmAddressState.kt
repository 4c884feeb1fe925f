package app.sellerinfo

import async.AsyncDefaults
import async.AsyncResult
import state.ViewState

/**
 * Screen state for address confirmation; a null selection means the user has not chosen yet.
 */
data class ConfirmAddressState(
  val isSelectedBusinessAddres: Boolean? = null,
  val confirmStatus: AsyncResult<Unit> = AsyncDefaults,
) : ViewState
