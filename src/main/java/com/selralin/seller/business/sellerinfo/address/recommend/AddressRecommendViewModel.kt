/*
 * Builds a list of address cells from entry parameters, lets the user switch each cell between its
 * original and recommended address, and saves the chosen addresses through a remote client. Call
 * setEnterParams first: it decides whether saving adds or updates warehouses, and it fills the
 * cell list. onCellClicked and onAddressSelected rewrite the selected address of matching cells.
 * onSave sets a loading result and then starts the request, whose outcome replaces that result
 * with success or error. Every state change goes through setState as a copy of the current state.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import seller.address.recommend.AddressRecommendCell
import seller.address.recommend.AddressRecommendException
import seller.address.recommend.AddressRecommendState
import seller.address.recommend.AddressType
import seller.address.recommend.AddressUseSuggest
import androidx.lifecycle.viewModelScope
import network2.ApiClientFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider as DomainProvider
import assem.viewmodel.ErrorState
import assem.viewmodel.LoadingState
import assem.viewmodel.SuccessState
import assem.viewmodel.Uninitialized
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.janus.mobile.BaseResponse
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.registry.ServiceRegistry
import network.awaitResponse
import seller.SellerApiClient

class AddressRecommendViewModel : AssemViewModel<AddressRecommendState>() {

    /**
     * The starting state has no cells and an Uninitialized save result, so there is nothing to
     * select until setEnterParams runs.
     */
    override fun q(): AddressRecommendState = AddressRecommendState(emptyList(), Uninitialized)

    /**
     * The client is built only on first access, which in this class happens inside a save request.
     */
    private val apiClientLazy = lazy { createApiClient() }

    private val apiClientOf get() = apiClientLazy.value


    private var enterParams: AddressRecommendActivityEnterParams? = null

    /**
     * Copied from isNewAddress. When true, saving sends an add request; when false, it sends an
     * update request.
     */
    private var isCreateMode = false

    fun setEnterParams(enterParams: AddressRecommendActivityEnterParams) {
        this.enterParams = enterParams
        isCreateMode = enterParams.isNewAddress
        // Replaces the whole cell list, so calling this again discards any selections made
        // earlier.
        setState { mergeEnterParams(enterParams, this) }
    }

    fun onSave() {
        // The loading result is set before the request starts, so a pending save is visible even
        // if the request fails at once.
        setState { resetCells(this) }
        // saveWarehouses works on the state value that W passes to its block.
        W {
            saveWarehouses(it)
        }
    }

    fun onCellClicked(cell: AddressRecommendCell) {
        setState { markPickUpAddress(cell, this) }
    }

    fun onAddressSelected(addressInfo: AddressRecommendCell) {
        setState { updateWarehouse(addressInfo, this) }
    }

    companion object {
        private fun createApiClient(): SellerApiClient {
            // The host is built from the domain given by the provider that is registered under
            // this interface.
            val domainProvider: DomainProvider =
                ServiceRegistry.first(
                    DomainProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
                )
            val domain = domainProvider.getDomain()
            val host = "https://$domain/"
            return ApiClientFactory.retrofitBuilder.create<SellerApiClient>(host, SellerApiClient::class.java)
        }

        private fun AddressRecommendViewModel.applyState(block: (AddressRecommendState) -> AddressRecommendState){
            setState(block)
        }

        private fun AddressRecommendViewModel.mergeEnterParams(values: AddressRecommendActivityEnterParams, state: AddressRecommendState) : AddressRecommendState{
            return state.copy(recommendAddress = buildCells(values))
        }

        private fun resetCells(state: AddressRecommendState) = state.copy(saveResult = LoadingState())


        private fun AddressRecommendViewModel.saveWarehouses(state: AddressRecommendState) {
            // Runs on the main dispatcher inside viewModelScope, so the save is cancelled when the
            // view model is cleared.
            viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                // Collects suggestion-use flags while the request body is built. The same object
                // is then placed into whichever result state follows.
                val addressUseSuggest = AddressUseSuggest()
                // runCatching wraps both request branches. If either one throws or yields null,
                // getOrNull gives null and the coroutine ends in an error state with an empty
                // message.
                val response = runCatching {
                    if (isCreateMode) {
                        // In create mode a combined cell expands into two addresses, so two
                        // combined-view cells turn into four entries and a pick-up cell plus a
                        // return cell turn into two.
                        apiClientOf.addSellerWarehouses(
                            SellerApiClient.AddSellerWarehousesRequest(
                                state.recommendAddress.flatMap { cell ->
                                    if (cell.addressType == AddressType.PICK_UP_RETURN_ADDR) {
                                        // If the user kept the recommended address, both flags
                                        // become 1; otherwise both become 2. When there are
                                        // several combined cells, later cells overwrite earlier
                                        // values.
                                        if (cell.selectedAddress == cell.addressInfo.recommendAddress) {
                                            addressUseSuggest.pickupUseSuggest = 1
                                            addressUseSuggest.returnUseSuggest = 1
                                        } else {
                                            addressUseSuggest.returnUseSuggest = 2
                                            addressUseSuggest.pickupUseSuggest = 2
                                        }
                                        // A combined cell is saved as two warehouses, one per warehouse type
                                        listOf(
                                            cell.selectedAddress.copy(
                                                warehouseType = 1
                                            ),
                                            cell.selectedAddress.copy(
                                                warehouseType = 2
                                            )
                                        )
                                    } else {
                                        // A separate pick-up or return cell contributes exactly
                                        // one address, and its flags are left to updateSuggest.
                                        addressUseSuggest.updateSuggest(cell)
                                        listOf(cell.selectedAddress)
                                    }
                                },
                                false,
                                false
                            )
                        ).awaitResponse()
                    } else {
                        // Update mode sends one address per cell, combined cells included, without
                        // the per-type copies that create mode makes.
                        apiClientOf.updateSellerWarehouses(
                            SellerApiClient.UpdateSellerWarehousesRequest(
                                state.recommendAddress.map {
                                    addressUseSuggest.updateSuggest(it)
                                    it.selectedAddress
                                },
                                false,
                                false
                            )
                        ).awaitResponse()
                    }
                }.getOrNull() ?: return@launch applyState {
                    it.setExceptionState(addressUseSuggest)
                }
                // Only response code 0 counts as success. Any other code becomes an error that
                // carries the response message.
                when (response.code) {
                    0 -> applyState { it.setSuccessState(addressUseSuggest) }
                    else -> applyState { it.setErrorState(addressUseSuggest, response) }
                }
            }
        }


        /**
         * Uses an empty message because no server response exists when the call threw or returned
         * nothing.
         */
        private fun AddressRecommendState.setExceptionState(addressUseSuggest: AddressUseSuggest) =
            copy(
                saveResult = ErrorState(
                    AddressRecommendException(
                        addressUseSuggest,
                        ""
                    )
                )
            )

        private fun AddressRecommendState.setSuccessState(addressUseSuggest: AddressUseSuggest) =
            copy(saveResult = SuccessState(addressUseSuggest))

        private fun AddressRecommendState.setErrorState(
            addressUseSuggest: AddressUseSuggest,
            response: BaseResponse<*>
        ) =
            copy(saveResult = ErrorState(AddressRecommendException(addressUseSuggest, response.message)))


        /**
         * Every cell equal to the clicked one switches back to its original address. All other
         * cells are kept unchanged and in the same order.
         */
        private fun markPickUpAddress(
            cell: AddressRecommendCell,
            state: AddressRecommendState
        ): AddressRecommendState {
            return state.copy(recommendAddress = state.recommendAddress.map {
                if (it == cell) {
                    it.copy(selectedAddress = cell.addressInfo.originAddress)
                } else {
                    it
                }
            })
        }


        /**
         * Works like markPickUpAddress, but matching cells switch to the recommended address,
         * which is expected to be present for the given cell.
         */
        private fun updateWarehouse(
            cell: AddressRecommendCell,
            state: AddressRecommendState
        ): AddressRecommendState {
            return state.copy(recommendAddress = state.recommendAddress.map {
                if (it == cell) {
                    // The new address is read from the passed cell, not from the matching list
                    // entry. This is the same data whenever the two compare equal.
                    it.copy(selectedAddress = cell.addressInfo.recommendAddress!!)
                } else {
                    it
                }
            })
        }

    }

    private fun buildCells(values: AddressRecommendActivityEnterParams): List<AddressRecommendCell> {
        val cells = mutableListOf<AddressRecommendCell>()
        val pickUp = values.pickupAddressRecommend
        val returnAddress = values.returnAddressRecommend
        if (values.isReturnAddressSwitch) {
            // Pick-up and return share one address: a single combined cell
            if (pickUp?.recommendAddress != null) {
                cells += AddressRecommendCell(
                    addressType = AddressType.PICK_UP_RETURN_ADDR,
                    selectedAddress = pickUp.recommendAddress,
                    addressInfo = pickUp
                )
            } else if (returnAddress?.recommendAddress != null) {
                cells += AddressRecommendCell(
                    addressType = AddressType.PICK_UP_RETURN_ADDR,
                    selectedAddress = returnAddress.recommendAddress,
                    addressInfo = returnAddress
                )
            }
        } else {
            // Without the switch, each info that is present gets its own cell, which starts on the
            // recommendation and falls back to the original address. For example, a pick-up info
            // with no recommendation starts on its original address.
            if (pickUp != null) {
                cells += AddressRecommendCell(
                    addressType = AddressType.PICK_UP_ADDR,
                    selectedAddress = pickUp.recommendAddress ?: pickUp.originAddress,
                    addressInfo = pickUp
                )
            }
            if (returnAddress != null) {
                cells += AddressRecommendCell(
                    addressType = AddressType.RETURN_ADDR,
                    selectedAddress = returnAddress.recommendAddress ?: returnAddress.originAddress,
                    returnAddress
                )
            }
        }
        // Pick-up comes before return, and this is also the order in which addresses are sent on
        // save.
        return cells
    }
}
