/*
 * Loads the seller's warehouses and reports the result through AddressManagementState.addressTask
 * as a loading, success or error state. fetchAddressData first sets loading, then awaits
 * getSellerWarehouses on the main dispatcher and maps the response code to one of three outcomes.
 * The API client is built on first use from the domain of the registered IDomainProvider and is
 * reused after that.
 */
package com.selralin.seller.business.sellerinfo.address.management

import app.registry.ServiceRegistry
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse

import executor.ExecutorDispatchers

import network2.ApiClientFactory

import kotlinx.coroutines.launch

import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState

import seller.SellerApiClient
import seller.address.AddressException
import seller.address.AddressManagementState
import seller.address.AddressModel
import seller.address.AddressNotFoundException
import seller.data.Warehouse

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network.await

class AddressManagementViewModel : AssemViewModel<AddressManagementState>() {
    /**
     * The lazy holder means the registry lookup and client creation run once, on the first read of
     * sellerApiClient.
     */
    private val apiClientHolder = lazy { createSellerApiClient() }

    private fun createSellerApiClient(): SellerApiClient {
        val domain = ServiceRegistry.first(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain()
        val host = "https://$domain/"

        return ApiClientFactory.create(
            host,
            SellerApiClient::class.java
        )
    }

    override fun initialState() = AddressManagementState()

    private fun loadingState(it: AddressManagementState): AddressManagementState {
        return it.copy(addressTask = LoadingState())
    }

    private fun errorState(
        resp: BaseResponse<*>?,
        it: AddressManagementState
    ): AddressManagementState {
        // A null resp, when the request threw, gives an AddressException whose code and message
        // are both null.
        return it.copy(
            addressTask = ErrorState(AddressException(resp?.code, resp?.message))
        )
    }

    private fun notFoundState(
        resp: BaseResponse<*>,
        it: AddressManagementState
    ): AddressManagementState {
        return it.copy(
            addressTask = ErrorState(AddressNotFoundException(resp.code, resp.message))
        )
    }

    private fun successState(
        warehouse: List<Warehouse>?,
        it: AddressManagementState
    ): AddressManagementState {
        // Only the first warehouse of each type is used. Type 1 fills the pickup slot and type 2
        // fills the return slot. A missing type or a null list leaves that slot null.
        val pickupAddress = warehouse?.firstOrNull { warehouse1 ->
            warehouse1.warehouseType == 1
        }
        val returnAddress = warehouse?.firstOrNull { warehouse1 ->
            warehouse1.warehouseType == 2
        }
        val addressModel = AddressModel(pickupAddress, returnAddress)
        return it.copy(addressTask = SuccessState(addressModel))
    }

    fun fetchAddressData() {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher()) {
            setState { loadingState(this) }
            // Any exception from the call or from await becomes null here. The coroutine then ends
            // with a code-less error state.
            val resp = kotlin.runCatching { sellerApiClient.getSellerWarehouses().await() }.getOrNull() ?: run {
                setState { errorState(null, this) }
                return@launch
            }
            // Code 0 is success, and 98001008 becomes AddressNotFoundException. Every other code
            // becomes an AddressException carrying the server's code and message.
            when (resp.code) {
                0 -> {
                    val warehouses = resp.data?.warehouses
                    setState { successState(warehouses, this) }
                }
                98001008 -> {
                    setState { notFoundState(resp, this) }
                }
                else -> {
                    setState { errorState(resp, this) }
                }
            }
        }
    }

    /**
     * The first read of this property triggers creation of the client.
     */
    val sellerApiClient: SellerApiClient
        get() = apiClientHolder.value
}
