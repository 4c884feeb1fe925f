/*
 * Immutable view state for the account-link flow, holding the current LinkStatus beside the latest
 * error, banners, shop, verification, organization, token and OTP data. Every field defaults to
 * null, so the no-argument state holds no data.
 */
package account.binding

import app.auth.LinkAccountVerifyResult
import com.bytedance.assem.arch.viewModel.ViewState
import seller.AppCommonData
import seller.GetShopCreatorData
import seller.TTUserInfo

data class NewOfficialAccountState(
    val status: LinkStatus? = null,
    val bannerList: List<NewLoopBannerData>? = null,
    val error: NewLinkAccountError? = null,
    val officialShopCreatorData: GetShopCreatorData? = null,
    val verifyResult: LinkAccountVerifyResult? = null,
    val orgAccounts: List<TTUserInfo>? = null,
    val verifyOrgResult: VerifyOrgResult? = null,
    val appCommonData: AppCommonData? = null,
    val bindToken: String? = null,
    val otpData: OTPData? = null,
) : ViewState
