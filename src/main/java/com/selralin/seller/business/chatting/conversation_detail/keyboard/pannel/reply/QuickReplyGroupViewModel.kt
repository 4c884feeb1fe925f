/*
 * View model that loads quick-reply group data from a QuickReplyService found through
 * ServiceRegistry and tracks progress as a LoadState. fetchTabsInfo marks the state LOADING,
 * fetches on the calc dispatcher, then ends in SUCCESS with the group data or in FAIL.
 * reloadQuickReplies only clears the service cache and starts no fetch.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.registry.ServiceRegistry
import app.quickreply.QuickReplyGroupState
import app.loadstate.LoadState
import com.bytedance.assem.arch.viewModel.AssemViewModel
import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import pigeon.service.QuickReplyService

class QuickReplyGroupViewModel : AssemViewModel<QuickReplyGroupState>() {

    private val quickReplyService: QuickReplyService = ServiceRegistry.first(QuickReplyService::class.java, "com/selralin/seller/business/pigeon/service/IQuickReplyService")

    override fun initialState(): QuickReplyGroupState {
        return QuickReplyGroupState(LoadState.INIT, null)
    }

    fun reloadQuickReplies() {
        quickReplyService.clearQuickReplyCache()
    }

    fun fetchTabsInfo() {
        // While a load is in progress the call does nothing, so repeated calls start no extra
        // fetch.
        if (currentState.status == LoadState.LOADING) {
            return
        }
        setStateInternal { withLoadingState(this) }
        viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            val groupData = quickReplyService.getQuickReplyGroup()
            val quickReplyData = groupData.replyData
            // A null or empty reply list counts as failure; failState changes only the status, so
            // any earlier group data stays in the state.
            if (quickReplyData.isNullOrEmpty()) {
                setStateInternal { failState(this) }
            } else {
                setStateInternal { successState(groupData, this) }
            }

        }
    }

    private fun withLoadingState(state: QuickReplyGroupState):QuickReplyGroupState{
        return state.copy(status = LoadState.LOADING)
    }

    private fun successState(quickReplyGroupData: QuickReplyGroupData, state: QuickReplyGroupState):QuickReplyGroupState{
        return state.copy(status = LoadState.SUCCESS, quickReplyGroupData = quickReplyGroupData)
    }
    private fun failState(state: QuickReplyGroupState):QuickReplyGroupState{
        return state.copy(status = LoadState.FAIL)

    }
}
