/*
 * Submits a seller's tax number and invoice flag to the seller API and reports progress through
 * the claimState field of AddTaxInfoState. The API client is built lazily from the registered
 * domain provider, so it is first created on the first claimTaxInfo call. Each call moves
 * claimState from loading to either success or error.
 */
package com.selralin.seller.business.sellerinfo.business_info

import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import assem.viewmodel.AsyncDefaults
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.await
import seller.SellerApiClient
import app.sellerinfo.AddTaxInfoState

class AddTaxInfoVM : AssemViewModel<AddTaxInfoState>() {
    /**
     * Because of lazy, the domain lookup and client creation run on first access, not when the
     * view model is constructed.
     */
    private val sellerApi by lazy { createSellerApiClient() }

    /**
     * The initial state starts uninitialized, so observers can tell that no claim has been
     * attempted yet.
     */
    override fun q() = AddTaxInfoState(AsyncDefaults.Uninitialized)

    private fun createSellerApiClient(): SellerApiClient {
        // The base URL is the provider's domain wrapped in an https scheme and a trailing slash.
        val baseUrl = "https://${
            ServiceRegistry.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).getDomain()
        }/"
        return ApiClientFactory.instance.create(baseUrl, SellerApiClient::class.java)
    }

    fun claimTaxInfo(tax_number: String?, has_invoice: Boolean) {
        viewModelScope.launch(ExecutorDispatchers.mainThread()) {
            setState {
                copy(claimState = LoadingState())
            }
            // runCatching turns any throwable from building or awaiting the request into a failure
            // result, so errors end as ErrorState.
            val result = kotlin.runCatching {
                sellerApi.setSellerTax(
                    SellerApiClient.SetSellerTaxRequest(tax_number, has_invoice)
                ).await()
            }
            result.onSuccess {
                // success
                setState {
                    // The success state holds the has_invoice value passed in, not anything from
                    // the response.
                    copy(claimState = SuccessState(has_invoice))
                }
            }
            result.onFailure {
                setState {
                    copy(claimState = ErrorState(it))
                }
            }
        }
    }
}
