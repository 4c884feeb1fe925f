/*
 * View state holding the async load of the combined business data.
 */
package app.sellerinfo

import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class BusinessInfoState(
  val businessInfo: AsyncResult<BusinessCommonDataPack>,
) : ViewState
