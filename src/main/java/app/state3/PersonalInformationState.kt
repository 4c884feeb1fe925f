/*
 * View state for the personal information page, combining page and load status, the error, fetched
 * service data, the uploaded image result with its load state, and an unsaved-edit flag.
 */
package app.state3

import app.loadstate.LoadState
import app.mediaupload.UploadResult
import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError
import seller.seller_customer_service.RealSellerGetCustomerServiceResp

@Suppress("detekt.LongParameterList")
data class PersonalInformationState(
    val pageStatus : PageStatus? = null,
    val status : LoadState? = null,
    val error : PageError? = null,
    val personalInformationData : RealSellerGetCustomerServiceResp? = null,
    val media : UploadResult.ImageResult? = null,
    val imageLoadState : ImageLoadState? = null,
    val contentChanged : Boolean = false
): ViewState
