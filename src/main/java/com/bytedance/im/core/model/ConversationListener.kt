package com.bytedance.im.core.model

/**
 * Told by the conversation store (ImContext.eventBus, OptionsStore.addListener) of each conversation
 * it changes; does nothing unless overridden.
 */
open class ConversationListener {
    open fun onConversationChanged(conversation: Conversation?) {}
}
