/*
 * Requests an OTP, then binds the seller account to the creator held in the state snapshot given
 * at construction, and reports the outcome through the view model. Missing OTP data, any
 * throwable, a successful bind and a failed bind each lead to a different state update.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.registry.ServiceRegistry as ServiceManager
import kotlinx.coroutines.CoroutineScope

internal class FetchOtpCoroutine(
    private val viewModel: NewOfficialAccountViewModel,
    private val state: ViewState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val response = viewModel.linkService.value.fetchOtp(false)
            val commonData = response.data
            if (commonData == null) {
                viewModel.setState(OtpNoDataState)
                return
            }
            // Reads the snapshot, not the live state, and an empty creator list throws and ends in
            // OtpExceptionState.
            val creator = state.shopCreator?.list?.get(0)?.creator
            val linkService = viewModel.linkService.value
            val appId = ServiceManager.get(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).appId()
            // A missing region or account id is sent as an empty string rather than failing.
            val region = state.commonData?.seller?.region ?: ""
            val userId = state.commonData?.account?.id ?: ""
            // No creator id in the state ends the bind through the catch below
            val creatorId = creator?.id ?: throw IllegalStateException("No creator id")
            val result = linkService.bindAccount(appId, region, "tts_global_seller", userId, "tts_seller", creatorId)
            if (result.success()) {
                viewModel.setState(WithCreatorSuccess(creator, result))
            } else {
                // A failed bind passes its error message, which may be null.
                viewModel.postResultAndSetState(null, result.error()?.message())
            }
        } catch (e: Throwable) {
            viewModel.setState(OtpExceptionState)
        }
    }
}
