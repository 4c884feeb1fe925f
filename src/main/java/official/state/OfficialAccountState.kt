/*
 * Immutable view state for the account page. It holds status, banners, error, shop creator data,
 * verify result and common app data.
 */
package official.state

import app.auth.LinkAccountVerifyResult
import com.bytedance.assem.arch.viewModel.ViewState
import seller.AppCommonData
import seller.GetShopCreatorData

data class OfficialAccountState(
    val status: VerifyStatus? = null,
    val bannerList: List<LoopBannerData>? = null,
    val error: LinkAccountError? = null,
    val officialShopCreatorData: GetShopCreatorData? = null,
    val verifyResult: LinkAccountVerifyResult? = null,
    val appCommonData: AppCommonData? = null
) : ViewState
