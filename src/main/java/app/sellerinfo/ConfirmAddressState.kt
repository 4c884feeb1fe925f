/*
 * View state for address confirmation; both fields start unset: null selection, uninitialized
 * result.
 */
package app.sellerinfo

import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import com.bytedance.assem.arch.viewModel.ViewState

data class ConfirmAddressState(
  val isSelectedBusinessAddres: Boolean? = null,
  val confirmStatus: AsyncResult<Unit> = AsyncDefaults.Uninitialized,
) : ViewState
