/*
 * Closes one conversation through the fragment's view model and reports the outcome. On success it
 * posts a ConversationRegistry event on the application-scope event bus; on failure it shows a
 * toast. Nothing runs if the given scope is already inactive.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import android.content.Context
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import conversation.list.ConversationRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.res.StringResources
import app.toast.MuxToast

suspend fun endSessionDialogCoroutine(
    coroutineScope: CoroutineScope,
    fragment: ConversationListFragment,
    conversationId: String,
    context: Context,
) {
    // Checked once before the close call; cancellation that happens during closeConversation is
    // not rechecked before reporting.
    if (coroutineScope.isActive) {
        val result = fragment.viewModel.closeConversation(conversationId)
        if (result.isSuccess) {
            // The event key is the ConversationRegistry class name and the payload is the
            // ConversationRegistry object itself.
            ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).postEvent(
                ConversationRegistry::class.java.name,
                ConversationRegistry,
                0L
            )
        } else {
            // An empty errorReason falls back to the generic error string, taken from the passed
            // context, while the toast uses the fragment's context.
            MuxToast.show(
                fragment.context,
                result.errorReason.takeUnless { it.isEmpty() } ?: context.getString(StringResources.genericErrorMessage))
        }
    }
}
