/*
 * Holds the view state of the binding screen: async results for two seller profiles and for
 * unbinding, plus the current page, overlay loading flag, pending toast and auth values; nullable
 * fields default to null when unset.
 */
package evrovik

import com.bytedance.assem.arch.viewModel.ViewState
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.AsyncResult
import seller.IntegrationTokoProfileData
import seller.data.Seller

data class TokoBindingState(
    val tiktokSellerData: AsyncResult<Seller> = AsyncDefaults.empty,
    val tokopediaSellerData: AsyncResult<IntegrationTokoProfileData> = AsyncDefaults.empty,
    val unbindResult: AsyncResult<Any> = AsyncDefaults.empty,
    val currentPage: TokoBindingPageInfo? = null,
    val showOverlayLoading: Boolean? = null,
    val showToast: TokoToastData? = null,
    val authCode: String? = null,
    val codeVerifier: String? = null

) : ViewState
