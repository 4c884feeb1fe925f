/*
 * View state tracking the async outcome of a tax-info claim.
 */
package app.sellerinfo

import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class AddTaxInfoState(
    val claimState: AsyncResult<Boolean>,
) : ViewState
