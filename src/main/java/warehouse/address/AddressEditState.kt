package warehouse.address

import assem.viewmodel.AsyncResult
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.ViewState
import com.selralin.seller.business.sellerinfo.address.recommend.AddressRecommendActivityEnterParams
import seller.MatchDistrictData
import seller.data.Warehouse

/**
 * State of the warehouse address edit screen.
 */
data class AddressEditState(
    val addressToEdit: Warehouse? = null,
    val matchDistrictData: MatchDistrictData? = null,
    val isShippingWarehouse: Boolean? = true,
    val addMode: Int? = null,
    val editTask: AsyncResult<NextAction> = Uninitialized,
    val recommendData: AddressRecommendActivityEnterParams? = null,
) : ViewState
