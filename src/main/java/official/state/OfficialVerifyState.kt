/*
 * View state with status, error, user info, availability data and a shop-name message, all null by
 * default.
 */
package official.state

import com.bytedance.assem.arch.viewModel.ViewState
import error.report.PageError
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData

data class OfficialVerifyState(
    val status: VerifyStatus? = null,
    val error: PageError? = null,
    val ttUserInfo: TTUserInfo? = null,
    val verifyData: VerifyCreatorAvailabilityData? = null,
    val shopNameVerifyMsg: String? = null
) : ViewState
