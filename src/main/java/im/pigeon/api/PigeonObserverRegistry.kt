/*
 * Registers and unregisters listeners for inbox pushes and for conversation changes. Message
 * observers can also be added, but there is no matching remove method for them.
 */
package im.pigeon.api

import app.message.listener.MessageListener

/**
 * @className im.pigeon.api.PigeonObserverRegistry
 */
interface PigeonObserverRegistry {
    fun addInboxListener(pigeonObserver: PigeonInboxListener)
    fun removeInboxListener(pigeonObserver: PigeonInboxListener)
    fun addConversationObserver(observer: ConversationObserver)
    fun removeConversationObserver(observer: ConversationObserver)
    fun addMessageObserver(observer: MessageListener)
}
