/*
 * Holds the load state and data for the quick reply group panel. fetchTabsInfo sets LOADING,
 * queries the quick reply service on a background dispatcher, and ends in SUCCESS with the
 * response or in FAIL. reset clears the service.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.bytedance.i18n.magellan.infra.coroutine.dispatcher.DispatcherProvider
import app.registry.ServiceRegistry as ServiceManager
import app.loadstate.LoadState
import pigeon.service.QuickReplyService as IQuickReplyService
import kotlinx.coroutines.launch

class QuickReplyGroupViewModelV2 : AssemViewModel<QuickReplyGroupState>() {

    private val quickReplyService = ServiceManager.getService(IQuickReplyService::class.java, "com/selralin/seller/business/pigeon/service/IQuickReplyService")

    override fun defaultState(): QuickReplyGroupState {
        return createInitialState()
    }

    override fun createInitialState(): QuickReplyGroupState {
        // Starts with INIT and no data.
        return QuickReplyGroupState(LoadState.INIT, null)
    }

    fun fetchTabsInfo() {
        // Returns early while a load is in progress.
        if (state.loadState == LoadState.LOADING) {
            return
        }
        setState { copy(loadState = LoadState.LOADING) }
        scope.launch(DispatcherProvider.background()) {
            val quickReplyResponse = quickReplyService.getQuickReplyGroup()
            // A null or empty item list counts as failure, and any earlier data stays because only
            // loadState is copied.
            if (quickReplyResponse.items.isNullOrEmpty()) {
                setState { copy(loadState = LoadState.FAIL) }

            } else {
                setState { copy(loadState = LoadState.SUCCESS, data = quickReplyResponse) }
            }
        }
    }

    fun reset() {
        quickReplyService.clear()
    }
}
