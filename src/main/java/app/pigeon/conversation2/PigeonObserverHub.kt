/*
 * Wraps the client's observer registry so callers add inbox, message and conversation observers
 * and remove inbox listeners through one object. The registry is looked up on first use and then
 * reused; Kotlin's default lazy mode synchronizes that first lookup across threads.
 */
package app.pigeon.conversation2

import app.message.listener.MessageListener
import com.bytedance.tts.pigeon.GECPigeon
import im.pigeon.api.ConversationObserver
import im.pigeon.api.PigeonInboxListener
import im.pigeon.api.PigeonObserverRegistry

class PigeonObserverHub(private val pigeon: GECPigeon) {
    private val lazyClient: Lazy<PigeonObserverRegistry> = lazy {
        pigeon.pigeonIMClient.getComponents().observerRegistry
    }

    /**
     * Every public method goes through here, so none touches the client components until the first
     * registration.
     */
    private fun getObserverRegistry(): PigeonObserverRegistry {
        return lazyClient.value
    }

    fun addPushObserver(observer: PigeonInboxListener) {
        getObserverRegistry().addInboxListener(observer)
    }

    fun addMessageObserver(observer: MessageListener) {
        getObserverRegistry().addMessageObserver(observer)
    }
    fun addConversationObserver(observer: ConversationObserver) {
        getObserverRegistry().addConversationObserver(observer)
    }

    fun removePushObserver(observer: PigeonInboxListener) {
        getObserverRegistry().removeInboxListener(observer)
    }

}
