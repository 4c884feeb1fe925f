/*
 * Requests a one-time code for the first creator in the state snapshot given to the constructor,
 * and stores the code with that creator's name. The seller and global seller ids come from
 * UserService's cached common data, and the app context's SDK version is sent as aid. A failed
 * result and any throwable other than cancellation end the same way: status SUCCESS with no
 * otpData, and a toast showing the error text or the app name.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import account.binding.LinkStatus
import account.binding.NewOfficialAccountState
import account.binding.OTPData
import app.registry.ServiceRegistry
import seller.AppCommonData
import app.toast.MuxToast
import kotlin.coroutines.cancellation.CancellationException
import com.selralin.seller.business.user.service.IUserService as UserService

class FetchOtpCoroutine(
    private val model: NewOfficialAccountViewModel,
    private val state: NewOfficialAccountState
) {
    suspend fun execute() {
        try {
            val api = model.apiProviderHolder.get()
            val commonData = api.getAppCommonData(false).data!! as AppCommonData
            // Reads the snapshot passed in, not the current state; an empty shopCreators list
            // throws here and reaches the catch.
            val selectedCreator = state.officialShopCreatorData?.shopCreators?.get(0)?.creator
            val otpApi = model.apiProviderHolder.get()
            val sdkVersion = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).getSdkVersion()
            val userService = UserService
            // Each id calls getCachedCommonData on its own; a missing part yields an empty string
            // rather than failing the request.
            val globalSellerId = userService.getCachedCommonData(false)?.globalSeller?.globalSellerId.orEmpty()
            val sellerId = userService.getCachedCommonData(false)?.seller?.sellerId.orEmpty()
            val otpResult = otpApi.requestOtp(
                aid = sdkVersion,
                bizEntityId = globalSellerId,
                bizEntityType = "tts_global_seller",
                bizSubjectId = sellerId,
                bizSubjectType = "tts_seller",
                // No creator id in the state ends the request through the catch below
                orgAccountUid = selectedCreator?.creatorId ?: throw IllegalStateException("No creator id")
            )
            // Both branches set LinkStatus.SUCCESS; only this one fills otpData.
            if (otpResult.isSuccess) {
                model.Q { current ->
                    current.copy(
                        status = LinkStatus.SUCCESS,
                        otpData = OTPData(
                            username = selectedCreator?.creatorName,
                            otp = otpResult.otp
                        )
                    )
                }
            } else {
                // The server's error message is used when present; without one the toast shows the
                // app name.
                val errorMessage = otpResult.error?.errorMessage ?: ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appName
                model.Q { current ->
                    current.copy(
                        status = LinkStatus.SUCCESS
                    )
                }
                MuxToast.showApp(errorMessage)
            }
        } catch (e: Throwable) {
            // Rethrowing lets coroutine cancellation propagate instead of turning it into a toast
            // and a state change.
            if (e is CancellationException) throw e
            // Any other throwable ends with the same state update and toast as a failed result.
            model.Q { current ->
                current.copy(
                    status = LinkStatus.SUCCESS
                )
            }
            MuxToast.showApp(ServiceRegistry.first(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").appName)
        }
    }
}
