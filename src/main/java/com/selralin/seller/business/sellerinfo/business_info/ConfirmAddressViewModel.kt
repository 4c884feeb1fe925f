/*
 * Holds which address the seller picked and the status of sending that choice to the server.
 * selectAddress only updates state. confirm reads the current choice, calls the seller API on the
 * IO dispatcher and moves confirmStatus from loading to success or error, which the activity
 * observes.
 */
package com.selralin.seller.business.sellerinfo.business_info

import app.agreement.AgreementTextProvider
import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.awaitResponse
import seller.SellerApiClient
import app.sellerinfo.ConfirmAddressState
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
class ConfirmAddressViewModel() :
    AssemViewModel<ConfirmAddressState>() {

    // 使用 Retrofit 创建的 ApiClient
    private val apiClient by lazy { createApiClient() }

    private fun createApiClient(): SellerApiClient {
        val domainProvider =
            ServiceRegistry.first(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            )
        val baseUrl = "https://${domainProvider.getDomain()}/"
        return ApiClientFactory.create(baseUrl, SellerApiClient::class.java)
    }

    override fun initialState(): ConfirmAddressState {
        return ConfirmAddressState()
    }

    fun selectAddress(isSelectedBusiness: Boolean) {
        setState { copy(isSelectedBusinessAddres = isSelectedBusiness) }
    }

    fun confirm() {
        // 展示 loading
        viewModelScope.launch(ExecutorDispatchers.ioDispatcher()) {
            setState {
                copy(confirmStatus = LoadingState())
            }
            try {
                val response =
                    apiClient.setAppAddressConsent(SellerApiClient.SetAppAddressConsentRequest(currentState.isSelectedBusinessAddres))
                val baseResponse = awaitResponse(response)
                val code = baseResponse.code
                // Only a code equal to 0 counts as success; a null code or any other value throws
                // with the server message.
                if (code != null && code == 0) {
                    setState {
                        copy(confirmStatus = SuccessState(Unit))
                    }
                } else {
                    throw Throwable(baseResponse.message)
                }
            } catch (t: Throwable) {
                // The catch replaces whatever message was caught with the generic text from
                // AgreementTextProvider, so the activity's error toast always shows that text.
                setState {
                    copy(confirmStatus = ErrorState(Throwable(AgreementTextProvider.getErrorMessage().toString())))
                }
            }
        }
    }
}
