/*
 * Holds the linked-account screen state and runs its network work on the list library's background
 * dispatcher, writing results back through setState. Each action first checks a LOADING flag and
 * returns if it is set. fetchLinkedAccountData guards on pageState, while linkCreatorAccount and
 * fetchOecAccount guard on errorDetail, so a page load and a link or lookup request do not block
 * each other. The page load turns the repository response into a page state and stores the data.
 * updateShopCreators then builds list rows from either passed or stored data.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.assem.arch.repository.lazyRepository
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.infra.region.util.RegionConverter
import com.bytedance.i18n.magellan.mux_business.error.ErrorInfo
import com.bytedance.ies.powerlist.coroutine.backgroundDispatcher as powerListDispatcher
import com.selralin.seller.business.linkaccount.powerlist.item.CreatorItem
import com.selralin.seller.business.linkaccount.repository.LinkedAccountRepository
import kotlinx.coroutines.launch
import seller.GetShopCreatorData
import seller.data.CreatorInviteRequest

class LinkedAccountViewModel : AssemViewModel<LinkedAccountState>() {
    /**
     * Resolved lazily from the repository framework; each fetch calls get() on it.
     */
    internal val stateHolder by lazyRepository(LinkedAccountRepository::class)

    override fun defaultState(): LinkedAccountState {
        return LinkedAccountState(
            pageState = PageState.INIT,
            errorDetail = ErrorDetail.INIT,
        )
    }

    /**
     * While errorDetail is LOADING, further calls return at once, so a repeated tap cannot start a
     * second request; the launched closure object carries the name and role.
     */
    fun linkCreatorAccount(creatorName: String, role: CreatorInviteRequest) = withState<LinkedAccountState> { state ->
        if (state.errorDetail == ErrorDetail.LOADING) return@withState
        setState { copy(errorDetail = ErrorDetail.LOADING) }
        viewModelScope.launch(
            powerListDispatcher(),
            block = LinkedAccountViewModelEClosure2(this@LinkedAccountViewModel, creatorName, role)
        )
    }

    /**
     * Same guard and launch pattern as linkCreatorAccount, with only the id passed on.
     */
    fun fetchOecAccount(oecId: String) = withState<LinkedAccountState> { state ->
        if (state.errorDetail == ErrorDetail.LOADING) return@withState
        setState { copy(errorDetail = ErrorDetail.LOADING) }
        viewModelScope.launch(
            powerListDispatcher(),
            block = LinkedAccountViewModelDClosure2(this@LinkedAccountViewModel, oecId)
        )
    }

    /**
     * launchMode is matched against LaunchMode ordinals, so it must come from LaunchMode.ordinal
     * for the first two branches to apply.
     */
    fun fetchLinkedAccountData(launchMode: Int) = withState { state ->
        if (state.pageState == PageState.LOADING) {
            return@withState
        }
        setState {
            copy(
                pageState = PageState.LOADING
            )
        }

        viewModelScope.launch(powerListDispatcher()) {
            try {
                // Any exception thrown by the fetch or by the state mapping below ends in the
                // catch block, which sets FAIL with code -1.
                val response = stateHolder.get().fetchAccountData()
                val data: GetShopCreatorData? = response.data
                // The server answers with this code when the account lacks permission
                if (response.code == 98001008) {
                    setState {
                        copy(pageState = PageState.NO_PERMISSION, errorInfo = ErrorInfo(98001008, response.message ?: ""))
                    }
                } else if (response.code == 0) {
                    // A success code with no body is treated as a failure with its own -1 error.
                    if (data == null) {
                        setState {
                            copy(pageState = PageState.FAIL, errorInfo = ErrorInfo(-1, "no data"))
                        }
                    } else {
                        setState {
                            // For the link or linked-list modes the full data is stored unchanged.
                            // For other modes only CHANNEL creators are kept. For example, three
                            // creators of which one is CHANNEL gives LINKED_TIKTOK_ACCOUNT with
                            // one creator, and no CHANNEL creator gives LINKED_NEW_ACCOUNT with an
                            // empty list.
                            val newPageState = when {
                                launchMode == LaunchMode.MODE_LINK_ACCOUNT.ordinal -> PageState.LINKED_NEW_ACCOUNT
                                launchMode == LaunchMode.MODE_LINKED_LIST.ordinal -> PageState.LINKED_TIKTOK_ACCOUNT
                                else -> {
                                    var finalPageState: PageState
                                    val creators = data.shopCreators.filter {
                                        it.role == CreatorInviteRequest.CHANNEL
                                    }
                                    val rebuildData = data.copy(shopCreators = creators)
                                    if (rebuildData.shopCreators.isNotEmpty()) {
                                        finalPageState = PageState.LINKED_TIKTOK_ACCOUNT
                                    } else {
                                        finalPageState = PageState.LINKED_NEW_ACCOUNT
                                    }
                                    return@setState copy(pageState = finalPageState, data = rebuildData)
                                }
                            }
                            return@setState copy(pageState = newPageState, data = data)
                        }
                    }

                } else {
                    // Any other code is a failure; a null code is reported as -1 and a null
                    // message as an empty string.
                    setState {
                        copy(pageState = PageState.FAIL, errorInfo = ErrorInfo(response.code ?: -1, response.message ?: ""))
                    }
                }
            } catch (e: Exception) {
                setState {
                    copy(pageState = PageState.FAIL, errorInfo = ErrorInfo(-1, "exception error"))
                }
            }
        }
    }

    fun updateShopCreators(creators: GetShopCreatorData? = null) {
        withState { state ->
            val data = creators ?: state.data
            val items = ArrayList<CreatorItem>()
            // A missing remain amount is converted as 0, and the result is shared by every row.
            val currency = RegionConverter.convert(data?.remainCondition?.remainAmount ?: 0L)
            // When the data or its creator list is null, no state change happens and the old rows
            // stay. An empty list clears the rows.
            data?.shopCreators?.let { shopCreators ->
                shopCreators.forEach {
                    items.add(
                        CreatorItem(
                            isSelected = false,
                            currency = currency,
                            price = it.price ?: 0,
                            creator = it
                        )
                    )
                }
                setState {
                    copy(data = data, creators = items)
                }
            }
        }
    }

    companion object {
    }

}
