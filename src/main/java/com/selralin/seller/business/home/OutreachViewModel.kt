/*
 * Loads seller popup messages for the home screen into an OutreachState and reports what the user
 * did with a shown popup. getSellerPopupList fetches only when the account service reports a
 * login; it moves the status from WAIT to LOADING, filters the fetched list, then ends in SUCCESS
 * or FAIL with the list wrapped. Both jobs run on the main dispatcher, and cancelAndReset cancels
 * the load and puts the state back to WAIT so a later call can fetch again.
 */
package com.selralin.seller.business.home

import androidx.annotation.MainThread
import app.registry.ServiceRegistry
import client.PopupButton
import client.PopupMessage
import com.bytedance.assem.arch.viewModel.AssemViewModel
import message.api2.OutreachService as IOutreachService
import app.home.FirstFrameTracer
import app.home.OutreachState
import app.home.OutreachStatus
import app.home.PopupMessageWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.selralin.seller.business.account.service.IAccountService
import executor.ExecutorDispatchers

class OutreachViewModel : AssemViewModel<OutreachState>() {

    private var loadJob: Job? = null
    private var reportJob: Job? = null

    override fun initialState(): OutreachState {
        return OutreachState(status = OutreachStatus.WAIT, dataWrapper = PopupMessageWrapper(null))
    }

    @MainThread
    fun getSellerPopupList() {
        if (ServiceRegistry.first(
                IAccountService::class.java,
                "com/selralin/seller/business/account/service/IAccountService"
            ).getAuthStatusFlow().value.hasLogin
        ) {
            // A status of LOADING or SUCCESS means a fetch is running or done, so returning here
            // keeps repeated calls from starting a second load.
            subscribeState { state ->
                if (state.status == OutreachStatus.LOADING) {
                    return@subscribeState
                }
                if (state.status == OutreachStatus.SUCCESS) {
                    return@subscribeState
                }
                // Setting LOADING before the launch is what the check above relies on to block a
                // duplicate fetch.
                setState {
                    copy(status = OutreachStatus.LOADING)
                }
                loadJob = viewModelScope.launch(context = ExecutorDispatchers.mainDispatcher) {
                    val list = ServiceRegistry.first(
                        IOutreachService::class.java,
                        "com/selralin/seller/outreach/service/IOutreachService"
                    )
                        .fetchPopups()
                        ?.filter { msg ->
                            // 过滤字段有误，或者字段缺省的情况
                            if (msg.templateScene == 4L) {
                                // For templateScene 4 a message stays only if body and buttons are
                                // non-null, buttons is non-empty and every title is non-empty; two
                                // buttons with one empty title drop the message, and a null body
                                // or buttons falls through to false.
                                msg.body?.run {
                                    this.buttons?.run {
                                        return@filter this.isNotEmpty() && this.all { !it.title.isNullOrEmpty() }
                                    }
                                }
                                return@filter false
                            }
                            // Messages with any other templateScene are kept as they are.
                            return@filter true
                        }
                    // A null result from fetchPopups gives FAIL; an empty list after filtering
                    // still gives SUCCESS.
                    setState {
                        copy(
                            if (list != null) OutreachStatus.SUCCESS else OutreachStatus.FAIL,
                            PopupMessageWrapper(list)
                        )
                    }
                }
            }
        } else {
            // Without a login nothing is fetched and the state is left as it is; the tracer is
            // told that no data loaded.
            FirstFrameTracer.onDataLoaded(false)
        }
    }

    fun reportPopupCompleted(message: PopupMessage, clickBy: PopupButton?) {
        // Dismissal is reported before the click, both with the same message and the possibly null
        // button, in one coroutine.
        reportJob = viewModelScope.launch(context = ExecutorDispatchers.mainDispatcher) {
            ServiceRegistry.first(
                IOutreachService::class.java,
                "com/selralin/seller/outreach/service/IOutreachService"
            )
                .onPopupDismissed(message, clickBy)
            ServiceRegistry.first(
                IOutreachService::class.java,
                "com/selralin/seller/outreach/service/IOutreachService"
            )
                .onPopupClicked(message, clickBy)
        }
    }

    fun cancelAndReset() {
        // Only loadJob is cancelled; a running reportJob keeps going.
        loadJob?.cancel()
        setState {
            initialState()
        }
    }

}
