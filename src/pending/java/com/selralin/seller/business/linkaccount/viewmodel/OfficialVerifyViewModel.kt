/*
 * Drives an official-shop creator verification page through one state object whose status moves
 * from INIT to LOADING and then to a result. initData fills the page from user and verification
 * data passed in. bindOfficialShopCreator then sends the creator's nickname and a trimmed shop
 * name to the link-account service on an IO dispatcher. The reply sets FAIL, BIND_SUCCESS or
 * SUCCESS, and the non-exception outcomes also post a SubmitResultEvent on an application-wide
 * event bus. Both entry points return early while status is LOADING, and the nickname comes from
 * the user info that initData stored.
 */
package com.selralin.seller.business.linkaccount.viewmodel

import android.text.TextUtils
import logging.Logger2 as Logger
import com.bytedance.assem.arch.service.ServiceHolder
import com.bytedance.assem.arch.service.serviceHolder
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.business.link_account.impl.LinkAccountResources
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.npthwrapper.NpthWrapper
import com.bytedance.i18n.magellan.mux_business.error.PageError
import app.registry.ServiceRegistry as ServiceProvider
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers as PowerDispatchers
import com.selralin.seller.business.linkaccount.events.SubmitResultEvent
import com.selralin.seller.business.linkaccount.service.LinkAccountService
import com.selralin.seller.business.linkaccount.service.LinkAccountServiceImpl
import kotlinx.coroutines.launch
import seller.TTUserInfo
import seller.VerifyCreatorAvailabilityData

class OfficialVerifyViewModel : AssemViewModel<OfficialVerifyState>() {
    /**
     * The bind call reaches the service only through this holder, which resolves
     * LinkAccountService by way of the LinkAccountServiceImpl class.
     */
    private val stateHolder: ServiceHolder<LinkAccountService> by serviceHolder(this, LinkAccountServiceImpl::class)

    /**
     * Starting at INIT rather than LOADING lets the first initData pass its LOADING guard.
     */
    override fun defaultState(): OfficialVerifyState = OfficialVerifyState(status = LoadStatus.INIT)

    fun initData(userInfo: TTUserInfo?, data: VerifyCreatorAvailabilityData?) {
        Logger.i("OfficialVerifyViewModel", "initData")
        withState { state ->
            if (state.status == LoadStatus.LOADING) {
                return@withState
            }
            setState { copy(status = LoadStatus.LOADING) }
            // If either value is null, the page goes to FAIL and an error is reported. Otherwise
            // both values are stored together with PAGE_SUCCESS.
            if (userInfo == null || data == null) {
                setPageErrorState("initData data null")
                NpthWrapper.reportError("official verify activity error")
            } else {
                setState { copy(status = LoadStatus.PAGE_SUCCESS, userInfo = userInfo, verifyData = data) }
            }
        }
    }

    fun bindOfficialShopCreator(isWholesale: Boolean, newShopName: String) {
        Logger.i("OfficialVerifyViewModel", "bindOfficialShopCreator")
        // Clearing the old validation or server message first keeps a stale message from showing
        // through a new attempt.
        withState {
            setState {
                copy(message = null)
            }
        }
        withState { state ->
            val creatorNickname = state.userInfo?.nickname ?: ""
            // Trimming happens before the check and before sending. For example, "  A  " is sent
            // as "A", while "   " becomes empty. A non-wholesale bind sends the trimmed name even
            // when it is empty.
            val ttShopNameCheck = newShopName.trim()
            // A wholesale bind needs a non-blank shop name
            if (isWholesale) {
                if (ttShopNameCheck.isEmpty()) {
                    setState {
                        copy(
                            message = ServiceProvider.getService(
                                IAppContextProvider::class.java,
                                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                            ).getAppContext().getString(LinkAccountResources.string.shop_name_required)
                        )
                    }
                    return@withState
                }
            }
            // The shop-name check runs before this guard, so the required-name message can still
            // be set while a request is in flight.
            if (state.status == LoadStatus.LOADING) {
                return@withState
            }
            setState { copy(status = LoadStatus.LOADING) }
            viewModelScope.launch(PowerDispatchers.io()) {
                try {
                    val response = stateHolder.service().bindOfficialShopCreator(creatorNickname, ttShopNameCheck)
                    val resp = response.data
                    val code = response.code
                    // A null code fails the same way as a nonzero one. The server message becomes
                    // the error text when it is non-empty, and the event carries the raw code,
                    // which may be null.
                    if (code == null || code != 0) {
                        Logger.i("OfficialVerifyViewModel", "bind code fail response.code = ${response.code}")
                        if (!TextUtils.isEmpty(response.message)) {
                            setState {
                                copy(
                                    status = LoadStatus.FAIL,
                                    error = PageError(-1, response.message ?: "")
                                )
                            }
                        } else {
                            setState {
                                copy(
                                    status = LoadStatus.FAIL,
                                    error = PageError(
                                        -1,
                                        ""
                                    )
                                )
                            }
                        }
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            .postEvent(SubmitResultEvent::class.java.name, SubmitResultEvent("fail", response.code), 0L)
                        return@launch
                    }
                    // A success code with no data body still fails, and -1 is posted in place of a
                    // code.
                    if (resp == null) {
                        Logger.i("OfficialVerifyViewModel", "bind data null")
                        setState {
                            copy(
                                status = LoadStatus.FAIL,
                                error = PageError(-1, "")
                            )
                        }
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            .postEvent(SubmitResultEvent::class.java.name, SubmitResultEvent("fail", -1), 0L)
                        return@launch
                    }
                    // Full success needs both available verification data and an empty message.
                    // Otherwise, status SUCCESS keeps the page showing the returned data and
                    // message, while the event reports "fail" with -1.
                    if (isCreatorAvailable(resp.verifyData) && TextUtils.isEmpty(resp.message)) {
                        setState { copy(status = LoadStatus.BIND_SUCCESS) }
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            .postEvent(SubmitResultEvent::class.java.name, SubmitResultEvent("success", 0), 0L)
                    } else {
                        setState { copy(status = LoadStatus.SUCCESS, verifyData = resp.verifyData, message = resp.message) }
                        ApplicationScopeViewModelProvider.get(EventBusCore::class.java)
                            .postEvent(SubmitResultEvent::class.java.name, SubmitResultEvent("fail", -1), 0L)
                    }
                } catch (t: Throwable) {
                    // Any throwable from the call or the reply handling ends in FAIL with an empty
                    // error carrying -1.
                    Logger.i("OfficialVerifyViewModel", "exception error $t")
                    setState {
                        copy(
                            status = LoadStatus.FAIL,
                            error = PageError(
                                -1,
                                ""
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The message is only logged. State gets FAIL with no error object set here, unlike the bind
     * failures.
     */
    private fun setPageErrorState(message: String?) {
        Logger.i("OfficialVerifyViewModel", "setPageErrorState message = $message")
        setState { copy(status = LoadStatus.FAIL) }
    }

    companion object
}
