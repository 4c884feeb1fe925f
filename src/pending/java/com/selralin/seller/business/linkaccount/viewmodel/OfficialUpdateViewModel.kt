/*
 * Runs two link-account requests, updating an account and unlinking a shop creator, and turns each
 * outcome into a LoadState and a ToastInfo held in the view model state. Both public methods
 * follow the same path. They read the current state and do nothing if it is LOADING, set LOADING,
 * then launch a coroutine that calls LinkAccountService and maps the result code or a thrown error
 * to SUCCESS or FAIL. Because both methods share the one LOADING guard, a request of either kind
 * blocks the other until it finishes.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import com.bytedance.assem.arch.service.ServiceHolder
import com.bytedance.assem.arch.service.assemService
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.mux_business.toast.ToastInfo
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.ies.powerlist.coroutine.backgroundDispatcher as powerListDispatcher
import com.selralin.seller.business.linkaccount.service.LinkAccountService
import com.selralin.seller.business.linkaccount.service.LinkAccountServiceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class OfficialUpdateViewModel : AssemViewModel<OfficialUpdateState>() {

    /**
     * Starting at INIT with no toast lets the first call of either method pass the LOADING guard.
     */
    override fun createInitialState(): OfficialUpdateState = OfficialUpdateState(LoadState.INIT)

    /**
     * get() is only called inside the launched coroutines, so the service is resolved on the
     * background dispatcher.
     */
    private val accountService: ServiceHolder<LinkAccountService> by assemService(this, LinkAccountServiceProvider::class)

    /**
     * 更新账号；返回码 13005037 时回调 errorCallback
     */
    fun updateAccount(creatorName: String, oecId: String? = "", errorCallback: () -> Unit) {
        // The guard stops a repeat tap from starting a second request while an update or unlink is
        // still running.
        withState { state ->
            if (state.state == LoadState.LOADING) return@withState

            setState {
                copy(state = LoadState.LOADING)
            }

            // The service call runs on the power list background dispatcher, and viewModelScope
            // cancels it if the view model is cleared.
            viewModelScope.launch(powerListDispatcher()) {
                try {
                    val service = accountService.get()
                    val result = service.updateAccount(creatorName, oecId)
                    // For example, code 0 gives SUCCESS with the upgrade toast, 13005037 gives
                    // SUCCESS with an empty toast and then the callback, and any other code, such
                    // as 500, gives FAIL with the server message.
                    when (result.code) {
                        0 -> {
                            setState {
                                // The localized text is looked up inside the reducer, through the
                                // registry's app context provider.
                                val successMsg = ServiceManager.getService(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                ).getContext().getString(LinkAccountResources.string.upgrade_success_toast)
                                copy(state = LoadState.SUCCESS, toast = ToastInfo(1, successMsg))
                            }
                        }
                        // 该返回码按成功处理，不提示，并交由 errorCallback 处理
                        13005037 -> {
                            setState {
                                copy(state = LoadState.SUCCESS, toast = ToastInfo(0, ""))
                            }
                            // The callback runs after the state update, on the background
                            // dispatcher, so a caller that touches views must switch threads
                            // itself.
                            errorCallback()

                        }
                        else -> {
                            setState {
                                // A null server message becomes empty toast text, not a missing
                                // toast.
                                copy(state = LoadState.FAIL, toast = ToastInfo(-1, result.message ?: ""))
                            }
                        }
                    }
                } catch (e: Throwable) {
                    setState {
                        // Here the toast is set to null, so a thrown error carries no message at
                        // all.
                        copy(state = LoadState.FAIL, toast = null)
                    }
                }
            }
        }
    }

    /**
     * 按 oecId 解绑店铺创作者
     */
    fun unlinkShopCreator(oecId: String) {
        withState { state ->
            if (state.state == LoadState.LOADING) return@withState

            setState {
                copy(state = LoadState.LOADING)
            }

            viewModelScope.launch(powerListDispatcher()) {
                try {
                    val service = accountService.get()
                    val result = service.unlinkShopCreator(oecId)
                    // Only code 0 counts as success here, and every other code gets the fixed
                    // unlink fail text rather than the server message.
                    when (result.code) {
                        0 -> {
                            setState {
                                val successMsg = ServiceManager.getService(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                ).getContext().getString(LinkAccountResources.string.unlink_success_toast)
                                copy(state = LoadState.SUCCESS, toast = ToastInfo(2, successMsg))
                            }
                        }

                        else -> {
                            setState {
                                val failMsg = ServiceManager.getService(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                ).getContext().getString(LinkAccountResources.string.unlink_fail_toast)
                                copy(state = LoadState.FAIL, toast = ToastInfo(-1, failMsg))
                            }
                        }
                    }
                } catch (e: CancellationException) {
                    // Rethrowing lets cancellation end the coroutine, instead of the Throwable
                    // branch below turning it into a FAIL state.
                    throw e
                } catch (e: Throwable) {
                    // A thrown error other than cancellation shows the same fail text as a
                    // nonzero code, so the user cannot tell the two apart.
                    setState {
                        val failMsg = ServiceManager.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext().getString(LinkAccountResources.string.unlink_fail_toast)
                        copy(state = LoadState.FAIL, toast = ToastInfo(-1, failMsg))
                    }
                }
            }
        }
    }

    companion object
}
