package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import agreement.getAppName
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import account.binding.LinkStatus
import account.binding.OfficialAccountState
import account.binding.OtpData
import app.registry.ServiceRegistry
import seller.AppCommonData
import app.toast.MuxToast
import com.selralin.seller.business.user.service.IUserService as UserService

/**
 * Requests a one-time code for the first listed shop creator and stores it, with that creator's
 * name, in the view model state.
 */
class FetchOtpCoroutine(
    private val model: NewOfficialAccountViewModel,
    private val state: OfficialAccountState
) {
    suspend fun execute() {
        try {
            val api = NewOfficialAccountViewModel.apiProviderOf(model).get()
            val commonData = api.requestCommonData(false).data!! as AppCommonData
            // Only the first creator is used; a null list leaves it null, while an empty list
            // throws and ends in the catch below.
            val selectedCreator = state.officialShopCreatorData?.shopCreators?.get(0)?.creator
            val otpApi = NewOfficialAccountViewModel.apiProviderOf(model).get()
            val sdkVersion = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getSdkVersion()
            val userService = UserService.instance
            // Missing cached common data turns both seller ids into empty strings rather than
            // null.
            val globalSellerId = userService.getCachedCommonData(false)?.globalSeller?.globalSellerId.orEmpty()
            val sellerId = userService.getCachedCommonData(false)?.seller?.sellerId.orEmpty()
            val otpResult = otpApi.sendOtp(
                version = sdkVersion,
                enterpriseId = globalSellerId,
                enterpriseSource = "tts_global_seller",
                partnerId = sellerId,
                partnerSource = "tts_seller",
                creatorId = selectedCreator?.creatorId ?: "1"
            )
            if (otpResult.isSuccess) {
                NewOfficialAccountViewModel.updateState(model) { current ->
                    current.copy(
                        status = LinkStatus.SUCCESS,
                        otpData = OtpData(
                            creatorNickName = selectedCreator?.creatorName,
                            code = otpResult.otp
                        )
                    )
                }
            } else {
                // When the result carries no error message, the app name is shown in the toast
                // instead.
                val errorMessage = otpResult.error?.errorMessage ?: getAppName()
                NewOfficialAccountViewModel.updateState(model) { current ->
                    current.copy(
                        status = LinkStatus.SUCCESS
                    )
                }
                MuxToast.showApp(errorMessage)
            }
        } catch (e: Throwable) {
            // Any throwable ends with the same state update and toast as a failed result.
            NewOfficialAccountViewModel.updateState(model) { current ->
                current.copy(
                    status = LinkStatus.SUCCESS
                )
            }
            MuxToast.showApp(getAppName())
        }
    }
}
