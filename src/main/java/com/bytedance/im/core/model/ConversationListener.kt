package com.bytedance.im.core.model

/**
 * Told by the conversation store (ImContext.eventBus, OptionsStore.addListener) of each conversation
 * it changes; does nothing unless overridden.
 */
open class ConversationListener {
    open fun onConversationChanged(conversation: Conversation?) {}

    /** A conversation the store did not hold is added; told as a change unless overridden. */
    open fun onConversationAdded(conversation: Conversation) = onConversationChanged(conversation)

    /** A conversation leaves the store; told as a change unless overridden. */
    open fun onConversationRemoved(conversation: Conversation) = onConversationChanged(conversation)
}
