/*
 * Tracks loading of the quick-reply groups for a view, starting from INIT with no data.
 * fetchTabsInfo marks the state LOADING, then calls the quick reply service in a coroutine. It
 * ends in FAIL when the result has no replies, or in SUCCESS holding the fetched data.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply

import com.bytedance.assem.arch.viewModel.AssemViewModel
import app.loadstate.LoadState
import pigeon.service.QuickReplyService as IQuickReplyService
import kotlinx.coroutines.launch

class QuickReplyGroupViewModel : AssemViewModel<QuickReplyGroupHolder>() {
    private val quickReplyService: IQuickReplyService =
        com.bytedance.i18n.a.b_2.b(
            IQuickReplyService::class.java,
            "com/selralin/seller/business/pigeon/service/IQuickReplyService"
        )

    override fun h(): QuickReplyGroupHolder = QuickReplyGroupHolder(LoadState.INIT, null)

    fun fetchTabsInfo() {
        // While the state is LOADING, a repeated call returns here without starting a second
        // fetch.
        if ((g() as QuickReplyGroupHolder).loadState == LoadState.LOADING) return
        setState { copy(loadState = LoadState.LOADING) }
        // an empty or missing reply list counts as a failed load
        b().launch(com.bytedance.i18n.magellan.infra.i.a.b_2.b()) {
            val data = quickReplyService.fetchQuickReplyGroup()
            if (data.replies.isNullOrEmpty()) {
                setState { copy(loadState = LoadState.FAIL) }
            } else {
                // This positional copy sets the first two holder properties, in the order h()
                // builds them: load state, then data.
                setState { copy(LoadState.SUCCESS, data) }
            }
        }
    }

    fun clearCachedReplies() {
        // Only the service cache is cleared; the holder's state and data stay as they are.
        quickReplyService.clearCache()
    }
}
