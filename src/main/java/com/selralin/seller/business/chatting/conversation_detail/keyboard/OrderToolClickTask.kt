/*
 * Handles a tap on the order keyboard tool. It reports the click to ButtonClickTracker against the
 * page found from the activity, and also through trackClick. It then fetches an order URI for the
 * conversation's pigeonUid while the keyboard shows its loading flag. The result either opens a
 * chat link or produces a toast, and the loading flag is reset in finally.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import androidx.fragment.app.FragmentActivity
import app.chat.setting.ChatLinkUtils
import com.bytedance.android.btm.api.model.PageFinder
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlinx.coroutines.CoroutineScope
import im.message.Result
import app.res.StringResources
import router.RouteNavigator
import trackcore.ScopeHolder
import text.util.ifEmpty
import app.toast.MuxToast
import analytics.events.ButtonClickTracker
import analytics.events.trackClick

internal class OrderToolClickTask(
    private val activity: FragmentActivity,
    private val scope: ScopeHolder,
    private val keyboardViewModel: ChatKeyboardViewModel,
    private val conversationViewModel: ConversationDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val finder = PageFinder.via(activity)
        // The page finder is resolved from the activity each time, so the report is tied to
        // whatever page the activity holds at the moment of the tap.
        ButtonClickTracker.reportClick("order", "c12562.d8740", finder)
        trackClick(scope, "order")
        keyboardViewModel.setState { copy(loading = true) }
        try {
            when (val result = keyboardViewModel.fetchOrderUri(conversationViewModel.uiConversationOrEmpty.pigeonUid)) {
                is Result.Success -> {
                    // Built the same way as in the after-sales tool: conversation id and data fall
                    // back to empty strings, with true as the fifth argument.
                    val chatLink = ChatLinkUtils.buildChatLinkUrl(scope, conversationViewModel.uiConversation2?.conversationId.orEmpty(), conversationViewModel.instanceId, result.data.orEmpty(), true)
                    RouteNavigator.open(activity, chatLink)
                }

                is Result.Failure -> {
                    // An empty failure reason is replaced by the generic localized error string,
                    // so the toast never shows blank text.
                    MuxToast.show(activity, result.reason.ifEmpty(activity.getString(StringResources.errorMessage)))
                }
            }
        } finally {
            // This runs after both result branches, and also when the fetch or navigation throws
            // or the coroutine is cancelled.
            keyboardViewModel.setState { copy(loading = false) }
        }
    }
}
