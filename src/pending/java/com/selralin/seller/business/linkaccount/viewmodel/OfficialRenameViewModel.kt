/*
 * Runs the shop-rename flow: updateAccount trims and checks the name, sets the state to LOADING,
 * calls updateShopName on the repository's service on a background dispatcher, and maps the result
 * code onto a load state and a ToastEvent. An empty name and a fixed set of result codes reach the
 * caller through errorCallback instead of a FAIL state. A call made while the state is LOADING
 * returns without another request.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.assem.arch.repository.AssemRepository
import com.bytedance.assem.arch.repository.lazyRepository
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.mux_business.toast.ToastEvent
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.ies.powerlist.coroutine.backgroundDispatcher
import com.selralin.seller.business.linkaccount.data.LinkAccountRepository
import com.selralin.seller.business.linkaccount.data.LinkAccountService
import kotlinx.coroutines.launch

class OfficialRenameViewModel : AssemViewModel<OfficialRenameState>() {

    /**
     * The repository is resolved lazily and tied to this view model, so it is only created when
     * the first request runs.
     */
    private val accountStore = lazyRepository(
        this,
        LinkAccountRepository::class
    )

    private fun getStateHolder(): AssemRepository<LinkAccountService> = accountStore.value

    override fun createInitialState(): OfficialRenameState {
        // Every screen starts in INIT until the first submission.
        return OfficialRenameState(LoadState.INIT)
    }

    fun updateAccount(creatorName: String, newShopName: String, errorCallback: (String) -> Unit) {
        // Each call first reports an empty message, before any validation or request.
        errorCallback("")
        // Trimming means a blank input such as "   " is rejected, and " Shop " is sent as "Shop".
        val shopName = newShopName.trim().toString()
        if (shopName.isEmpty()) {
            errorCallback(
                (ServiceManager.getService(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext().getString(LinkAccountResources.string.popup_shopname_empty_tip))
            )
            return
        }
        withState {
            // Blocks a second request while one is still running.
            if (it.loadState == LoadState.LOADING) return@withState
            setState {
                copy(
                    loadState = LoadState.LOADING,
                )
            }
            // The request runs off the main thread, so later setState and errorCallback calls come
            // from this coroutine.
            viewModelScope.launch(backgroundDispatcher()) {
                try {
                    val result = getStateHolder().get()
                        .updateShopName(creatorName, shopName)
                    when (result.code) {
                        0 -> {
                            setState {
                                copy(
                                    loadState = LoadState.SUCCESS,
                                    response = ToastEvent(
                                        1,
                                        ServiceManager.getService(
                                            IAppContextProvider::class.java,
                                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                        ).getContext().getString(LinkAccountResources.string.name_change_success_toast)
                                    ),
                                )
                            }
                        }
                        // These codes are reported through errorCallback instead of as a failed state
                        13003002, 13002005, 13005036, 13005037 -> {
                            // The state is still SUCCESS, but the toast text is empty and the
                            // server message goes to errorCallback instead.
                            setState {
                                copy(
                                    loadState = LoadState.SUCCESS,
                                    response = ToastEvent(0, ""),
                                )
                            }
                            errorCallback(result.message ?: "")
                        }
                        else -> {
                            // Any other non-zero code ends in FAIL and shows the server message,
                            // or an empty string if the server sent none.
                            setState {
                                copy(
                                    loadState = LoadState.FAIL,
                                    response = ToastEvent(-1, result.message ?: ""),
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any thrown error, cancellation included, ends in FAIL and clears the
                    // response.
                    setState {
                        copy(
                            loadState = LoadState.FAIL,
                            response = null,
                        )
                    }
                }
            }
        }
    }
}
