package prinenix

import seller.GetShopPrineNixData
import com.bytedance.assem.arch.viewModel.ViewState

/**
 * Immutable view state that pairs the load status with optional fetched data, pre-check and update
 * outcomes, a message and a separate updateData value.
 */
data class PrineNixState(
    val status: LoadState,
    val data: GetShopPrineNixData? = null,
    val preCheckStatus: PreCheckStatus? = null,
    val updateStatus: UpdateStatus? = null,
    val message: String? = null,
    val updateData: GetShopPrineNixData? = null,
) : ViewState {

}
