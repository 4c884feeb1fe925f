/*
 * Registers Pigeon inbox, conversation and message observers with the core ObserverUtils, wrapping
 * each one in a core-side adapter. Inbox and conversation wrappers are kept in maps keyed by the
 * caller's observer, so a later remove can hand the same wrapper back to ObserverUtils. A message
 * observer is registered without being recorded.
 */
package app.pigeon

import com.bytedance.im.core.internal.utils.ObserverUtils
import com.bytedance.im.core.model.ConversationInboxListener
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.model.k0_2
import app.message.listener.MessageListener
import im.adapter.MessageConverter
import im.adapter.PigeonAdapters
import im.pigeon.api.ConversationObserver
import im.pigeon.api.PigeonInboxListener

internal class PigeonObserverRegistry(private val observerUtils: ObserverUtils) : im.pigeon.api.PigeonObserverRegistry {

        private val pigeonObservers: MutableMap<PigeonInboxListener, ConversationInboxListener> = mutableMapOf()
        private val conversationObservers: MutableMap<ConversationObserver, k0_2> = mutableMapOf()
        private val messageObservers: MutableMap<MessageListener, Pair<String, MessageObserver>> = mutableMapOf()

        /**
         * Adding the same listener twice registers two wrappers, but the map keeps only the
         * second, so a later removal unregisters only that one.
         */
        override fun addInboxListener(pigeonObserver: PigeonInboxListener) {
                val rawInbox = PigeonAdapters.wrapInboxListener(pigeonObserver)
                observerUtils.addInboxListener(rawInbox)
                pigeonObservers[pigeonObserver] = rawInbox
        }

        /**
         * For a listener that was never added, nothing is passed to ObserverUtils and the map is
         * left unchanged.
         */
        override fun removeInboxListener(pigeonObserver: PigeonInboxListener) {
                val rawInbox = pigeonObservers[pigeonObserver]
                rawInbox?.let { observerUtils.removeInboxListener(it) }
                pigeonObservers.remove(pigeonObserver)
        }

        override fun removeConversationObserver(observer: ConversationObserver) {
                // For an observer that was never added, null is passed on.
                val cleanupCallback = conversationObservers[observer]
                observerUtils.removeConversationObserver(cleanupCallback)
                conversationObservers.remove(observer)
        }

        /**
         * The duplicate rule of addInboxListener applies here too: a second add replaces the
         * recorded wrapper.
         */
        override fun addConversationObserver(observer: ConversationObserver) {
                val cleanupCallback = ConversationObserverAdapter(observer)
                observerUtils.addConversationObserver(cleanupCallback)
                conversationObservers[observer] = cleanupCallback
        }

        override fun addMessageObserver(pigeonMessageObserver: MessageListener) {
                val rawMessageObserver = MessageConverter.wrapObserver(pigeonMessageObserver)
                observerUtils.addMessageObserver(rawMessageObserver)
        }

        /**
         * Forwards a(cid) to onConversationChanged with the same list, and b() to onRefresh.
         */
        private class ConversationObserverAdapter(
                private val observer: ConversationObserver
        ) : k0_2 {

                override fun a(cid: List<String>) {
                        observer.onConversationChanged(cid)
                }

                override fun b() {
                        observer.onRefresh()
                }

        }

}
