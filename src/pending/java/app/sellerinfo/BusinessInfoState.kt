package app.sellerinfo

import async.AsyncResult
import state.ViewState

/**
 * View state holding the async load of the combined business data.
 */
data class BusinessInfoState(
  val businessInfo: AsyncResult<BusinessCommonDataPack>,
) : ViewState
