/*
 * Handles a tap on the after-sales keyboard tool. It logs the click, turns on the keyboard's
 * loading flag and asks the keyboard view model for an after-sales URI for the conversation's
 * pigeonUid. On success it opens a chat link built from that URI, and on failure it shows a toast.
 * The class is a suspend function of CoroutineScope, so it must be invoked from a coroutine.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard

import androidx.fragment.app.FragmentActivity
import app.chat.setting.ChatLinkUtils
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import kotlinx.coroutines.CoroutineScope
import im.message.Result
import app.res.StringResources
import router.RouteNavigator
import trackcore.ScopeHolder
import text.util.ifEmpty
import app.toast.MuxToast
import analytics.events.trackClick

internal class AfterSalesToolClickTask(
    private val scope: ScopeHolder,
    private val keyboardViewModel: ChatKeyboardViewModel,
    private val conversationViewModel: ConversationDetailViewModel,
    private val activity: FragmentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        trackClick(scope, "after_sales")
        // The spinner is raised before the suspending fetch and cleared in the finally block.
        keyboardViewModel.setState { copy(loading = true) }

        try {
            when (val result = keyboardViewModel.fetchAfterSalesUri(conversationViewModel.uiConversationOrEmpty.pigeonUid)) {
                is Result.Success -> {
                    // A missing uiConversation2 or null result data becomes an empty string rather
                    // than aborting. This task passes true as the fifth argument, while the
                    // product tool passes false.
                    val chatLink = ChatLinkUtils.buildChatLinkUrl(scope, conversationViewModel.uiConversation2?.conversationId.orEmpty(), conversationViewModel.instanceId, result.data.orEmpty(), true)
                    RouteNavigator.open(activity, chatLink)
                }

                is Result.Failure -> {
                    // The failure's own reason is shown when it is non-empty; otherwise the
                    // generic localized error message is used.
                    MuxToast.show(activity, result.reason.ifEmpty(activity.getString(StringResources.errorMessage)))
                }
            }
        } finally {
            // Reached after both success and failure, and also when the fetch or navigation throws
            // or the coroutine is cancelled.
            keyboardViewModel.setState { copy(loading = false) }
        }
    }
}
