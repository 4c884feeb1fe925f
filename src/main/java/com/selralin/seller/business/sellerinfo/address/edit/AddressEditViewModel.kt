/*
 * Drives the seller address edit screen: new or updated warehouses and postcode lookups run as
 * coroutines on the main dispatcher. Each publishes its outcome by copying the immutable
 * AddressEditParams state through the companion's helpers. Both submit paths go through
 * startEditTask, which shows loading, awaits the request and maps the reply code to a finish,
 * recommend, field-error or failure state. Field errors from the latest reply are kept in
 * paramErrors and decide whether the next submit asks the server to validate.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import network2.ApiClientFactory
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.sellerinfo.address.recommend.AddressRecommendActivityEnterParams
import com.selralin.seller.business.sellerinfo.address.recommend.AddressRecommendData
import warehouse.address.AddressEditState as AddressEditParams
import warehouse.address.NextAction
import warehouse.address.WarehouseSubmitException
import app.seller.enums.ErrorType
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.await
import res.StringRes
import seller.AddSellerWarehousesData
import seller.MatchDistrictData
import seller.SellerApiClient
import seller.WarehouseParamsError
import seller.data.Warehouse
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import com.selralin.seller.business.user.service.IUserService

class AddressEditViewModel : AssemViewModel<AddressEditParams>() {
    companion object {
        /**
         * Marks a postcode lookup as running or not and drops any earlier district match, so a
         * stale match isn't shown while the lookup runs.
         */
        private fun withLoading(loading: Boolean, it: AddressEditParams) = it.copy(
            isShippingWarehouse = loading,
            matchDistrictData = null
        )

        /**
         * Stores the matched district; the flag is set to the same loading value the lookup
         * started with.
         */
        private fun withMatchedDistrict(
            result: BaseResponse<MatchDistrictData>,
            loading: Boolean,
            it: AddressEditParams,
        ) = it.copy(
            matchDistrictData = result.data,
            isShippingWarehouse = loading
        )

        /**
         * Clears the recommendation from a prior submit so it can't be reopened while a new submit
         * is pending.
         */
        private fun loadingState(it: AddressEditParams) = it.copy(
            editTask = LoadingState(),
            recommendData = null
        )

        /**
         * The response is null when the call threw, so message and code are then null and only the
         * generic string resource describes the failure.
         */
        private fun errorState(response: BaseResponse<AddSellerWarehousesData>?, it: AddressEditParams) =
            it.copy(editTask = ErrorState(WarehouseSubmitException(
                errorMessageRes = StringRes.ADDRESS_SUBMIT_FAIL_ERROR,
                errorMessage = response?.message,
                code = response?.code
            )))

        /**
         * The recommendation pairs the user's entries with the server's inferred ones; either side
         * is null when that warehouse wasn't submitted.
         */
        private fun recommendState(
            pickupRecommend: AddressRecommendData?,
            returnRecommend: AddressRecommendData?,
            isNewAddress: Boolean,
            isReturnAddressSwitch: Boolean,
            it: AddressEditParams
        ) = it.copy(
            editTask = SuccessState(NextAction.RECOMMEND),
            recommendData = AddressRecommendActivityEnterParams(
                pickupRecommend,
                returnRecommend,
                isNewAddress,
                isReturnAddressSwitch,
                null
            )
        )

        /**
         * Publishes an ErrorState carrying the server message and per-field errors, so the screen
         * can mark the fields.
         */
        private fun successState(response: BaseResponse<AddSellerWarehousesData>, it: AddressEditParams) = it.copy(
            editTask = ErrorState(WarehouseSubmitException(
                errorMessage = response.message,
                errors = response.data?.errorMessage
            ))
        )

        private fun finishState(it: AddressEditParams) = it.copy(
            editTask = SuccessState(NextAction.FINISH)
        )

        /**
         * The base URL is https plus the host of the first registered domain provider, ending in a
         * slash.
         */
        private fun createApiClient() = ApiClientFactory.create(
            "https://${ServiceRegistry.first(IDomainProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider").host}/",
            SellerApiClient::class.java
        )
    }

    /**
     * Holds the field errors of the last 98001004 reply, or null after a failed submit; only
     * shouldValidate reads it.
     */
    private var paramErrors: List<WarehouseParamsError>? = emptyList()

    /**
     * lazy defers the service lookup and client creation until the first request.
     */
    private val apiClient: SellerApiClient by lazy { createApiClient() }

    override fun initialState(): AddressEditParams = AddressEditParams()

    fun newAddress(pickupWarehouse: Warehouse?, returnWarehouse: Warehouse?, isReturnAddressSwitch: Boolean) {
        startEditTask(pickupWarehouse, returnWarehouse, true, isReturnAddressSwitch) {
            // Any exception from the call, network failure included, becomes null and so ends in
            // the error state.
            runCatching {
                // Null warehouses are dropped, so the request carries one or two entries.
                val warehouses = listOfNotNull(pickupWarehouse, returnWarehouse)
                apiClient.addSellerWarehouses(SellerApiClient.AddSellerWarehousesRequest(warehouses, shouldValidate(), true)).await()
            }.getOrNull()
        }
    }

    fun updateAddress(warehouse: Warehouse) {
        // Warehouse type 1 is the pickup address, type 2 the return address
        startEditTask(
            pickupWarehouse = warehouse.takeIf { it.warehouseType == 1 },
            returnWarehouse = warehouse.takeIf { it.warehouseType == 2 },
            isNewAddress = false,
            isReturnAddressSwitch = false
        ) {
            // A warehouse type other than 1 or 2 leaves both recommendation sides null.
            runCatching {
                apiClient.updateSellerWarehouses(SellerApiClient.UpdateSellerWarehousesRequest(listOf(warehouse), shouldValidate(), true)).await()
            }.getOrNull()?.let {
                // Maps the update reply into the add reply's shape so startEditTask treats both
                // submit paths alike.
                BaseResponse(
                    it.code,
                    it.message,
                    it.data?.let { data ->
                        AddSellerWarehousesData(
                            errorMessage = data.errorMessage,
                            inferred = data.inferred,
                        )
                    })
            }
        }
    }

    fun matchPostCode(warehouse: Warehouse, loading: Boolean) {
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            setState { withLoading(loading, this) }

            val commonData =
                ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                    .getCachedCommonData(true)

            // May be null when no cached common data exists; it is sent on as is.
            val userCountryCode = commonData?.seller?.regionCode

            // On failure nothing more is set, so matchDistrictData stays null from the first step.
            runCatching {
                apiClient.matchDistrict(SellerApiClient.MatchDistrictRequest(warehouse.zipcode ?: "", userCountryCode)).await()
            }.getOrNull()?.let {
                setState {
                    withMatchedDistrict(it, loading, this)
                }
            }
        }
    }

    /**
     * Also called by startEditTask after each reply.
     */
    fun setParamErrors(errors: List<WarehouseParamsError>?) {
        paramErrors = errors
    }

    // True when no previous field errors are known or at least one of them is a hard error
    private fun shouldValidate(): Boolean {
        // Example: null or an empty list gives true; a list whose entries all have a type other
        // than ERROR gives false; any ERROR entry gives true.
        val errors = paramErrors
        if (errors.isNullOrEmpty()) return true
        return errors.any { it.errorType == ErrorType.ERROR }
    }

    private fun startEditTask(
        pickupWarehouse: Warehouse?,
        returnWarehouse: Warehouse?,
        isNewAddress: Boolean,
        isReturnAddressSwitch: Boolean,
        request: suspend () -> BaseResponse<AddSellerWarehousesData>?,
    ) {
        // All setState calls here run in order on the main dispatcher, after the request has been
        // awaited.
        viewModelScope.launch(ExecutorDispatchers.mainDispatcher) {
            setState { loadingState(this) }
            val result = request()
            if (result != null) {
                // 0: saved; 98001004: the server returned field errors or inferred addresses
                when (result.code) {
                    0 -> {
                        setState { finishState(this) }
                        // Refreshes the cached seller data after a save; paramErrors is left
                        // unchanged on this path.
                        ServiceRegistry.first(IUserService::class.java, "com/selralin/seller/business/user/service/IUserService")
                            .refreshCommonData()
                        return@launch
                    }
                    98001004 -> {
                        val data = result.data
                        val warehouses = data?.inferred?.warehouse
                        // Despite its name, this is true when errorMessage is null or empty, that
                        // is, when no field errors came back.
                        val hasWarehouseError = data?.errorMessage.isNullOrEmpty()
                        // Example: a new pickup and return submit with no field errors and
                        // inferred [type 1] gives a pickup pair with the inferred entry and a
                        // return pair with null.
                        if (hasWarehouseError && !warehouses.isNullOrEmpty()) {
                            val inferPickup = warehouses.find { it.warehouseType == 1 }
                            val inferReturn = warehouses.find { it.warehouseType == 2 }

                            val pickupRecommend = pickupWarehouse?.let { AddressRecommendData(it, inferPickup) }
                            val returnRecommend = returnWarehouse?.let { AddressRecommendData(it, inferReturn) }

                            setState {
                                recommendState(
                                    pickupRecommend,
                                    returnRecommend,
                                    isNewAddress,
                                    isReturnAddressSwitch,
                                    this
                                )
                            }
                        } else {
                            setState { successState(result, this)  }
                        }
                        // Saves this reply's field errors; if all are non-ERROR, the next submit
                        // sends validate as false.
                        setParamErrors(result.data?.errorMessage)
                        return@launch
                    }
                }
            }

            // Reached for a null result or any code other than 0 and 98001004; clearing
            // paramErrors makes the next submit validate.
            setState { errorState(result, this) }
            setParamErrors(null)
        }
    }
}
