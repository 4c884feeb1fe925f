package app.delivery

import app.loadstate.LoadState
import com.bytedance.assem.arch.viewModel.ViewState
import logistics.GetSellerSubscribableForAppData
import logistics.data.InvoiceGenerationType

/** Where the delivery page's load stands: its state view and sections follow it. */
enum class FetchState {
    LOADING, SUCCESS, FAIL, NO_PERMISSION, NO_ADDRESS
}

/**
 * The delivery settings page: the page's load ([pageState], [pageData]) and the invoice option's
 * update ([loadingState], [invoiceGenerationData]).
 */
data class DeliveryState(
    val pageState: FetchState? = null,
    val pageData: GetSellerSubscribableForAppData? = null,
    val loadingState: LoadState? = null,
    val invoiceGenerationData: InvoiceGenerationType? = null
) : ViewState
