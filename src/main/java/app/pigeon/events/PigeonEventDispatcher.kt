/*
 * Forwards message and conversation events from the GECPigeon client to every protocol held in its
 * container store. registerObservers attaches a message observer, a conversation-sync observer and
 * a conversation observer. Most callbacks do nothing. Sent, loaded, fetched, deleted and
 * ext-changed message batches, plus created, deleted, removed and loaded conversations, are passed
 * on, each to its own protocol callback. Received message batches are also reported to ImMonitor.
 */
package app.pigeon.events

import app.conversation5.Conversation
import app.conversation5.ConversationMemberInfo
import app.message.listener.MessageListener
import app.conversation6.ImMonitor
import chat3.Message2 as Message
import chat3.MessageExtra
import chat3.MessageMetrics
import com.bytedance.tts.pigeon.GECPigeon
import conversation.listener.ConversationSyncListener
import im.pigeon.api.ConversationObserver

class PigeonEventDispatcher(private val pigeonClient: GECPigeon) {
    /**
     * The observers are added each time this runs and hold pigeonClient, which supplies the
     * container store at the moment each event arrives.
     */
    fun registerObservers() {
        pigeonClient.pigeonObserverReceiver.addMessageObserver(object : MessageListener {
            override fun onMessageStatusChanged(statusCode: Int, message: Message) {
                // no-op
            }

            override fun onMessageAdded(message: Message) {
                // no-op
            }

            override fun onMessagePropertyChanged(
                msg: Message,
                oldPropertyItemListMap: Map<String, List<Any>?>,
                newPropertyItemListMap: Map<String, List<Any>?>,
                updateTimestamp: Long?,
                sender: Long?
            ) {
                // no-op
            }

            override fun onMessagesExtChanged(messages: List<Message>, msgSource: Int, extra: MessageExtra) {
                // Containers receive the batch before the monitor reports any of its messages.
                pigeonClient.containerStore.forEachProtocol {
                    it.onGetMessageEvent(messages, msgSource, extra)
                }
                // Report each received message to the IM monitor
                messages.forEach { message ->
                    ImMonitor.reportMessageReceive(message)
                    // Each message is reported twice: once alone, and once together with the
                    // source code of the batch.
                    ImMonitor.reportReceive(msgSource, message)
                }
            }

            override fun onMessageUpdated(message: Message, hasChanged: Boolean) {
                // no-op
            }

            override fun onMessageSent(statusCode: Int, message: Message, metrics: MessageMetrics) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onSendMessageEvent(statusCode, message, metrics)
                }
            }

            // A loaded batch is passed to the protocols as a newer-messages event, with its
            // success flag unchanged.
            override fun onMessagesLoaded(messages: List<Message>, success: Boolean) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onLoadNewerEvent(messages, success)
                }
            }

            // Direction, origin and start index go to the protocols as received, including null
            // values.
            override fun onMessagesFetched(messages: List<Message>, direction: Int, from: String?, startIndex: Long?) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onQueryMessageEvent(messages, direction, from, startIndex)
                }
            }

            // The deleted messages and success flag are passed to onLoadOlderEvent.
            override fun onMessagesDeleted(deletedMessages: List<Message>, success: Boolean) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onLoadOlderEvent(deletedMessages, success)
                }
            }

            override fun onMessageExtMapChanged(messages: List<Message>, oldMsgExtMap: Map<String, Map<String?, String?>?>, msgSource: Int) {
                // no-op
            }

            override fun onMessageRemoved(message: Message) {
                // no-op
            }

            override fun onMessageRecalled(message: Message) {
                // no-op
            }

            override fun onConversationCleared(conversationId: String) {
                // no-op
            }
        })
        // The sync observer is attached to the conversation service taken from the IM client's
        // components, not to the observer receiver used for messages.
        pigeonClient.pigeonIMClient.getComponents().conversationService.addObserver(object : ConversationSyncListener {
            override fun onConversationCreated(conversation: Conversation?) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onCreateConversationEvent(conversation)
                }
            }

            override fun onConversationDeleted(conversation: Conversation?) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onDeleteConversationEvent(conversation)
                }
            }

            override fun onConversationUpdated(conversation: Conversation?) {
                // no-op
            }

            override fun onConversationHidden(conversation: Conversation?) {
                // no-op
            }

            override fun onParticipantsChanged(
                conversationId: String,
                members: List<ConversationMemberInfo>?
            ) {
                // no-op
            }

            // A removed conversation reaches the protocols as an update event that also carries
            // the removal reason.
            override fun onConversationRemoved(conversation: Conversation?, reason: Int) {
                pigeonClient.containerStore.forEachProtocol {
                    it.onUpdateConversationEvent(conversation, reason)
                }
            }

            // The loaded conversations go to the containers as one query event; entries without
            // an id or a conversation are left out.
            override fun loadConversations(conversations: Map<String?, Conversation?>?) {
                // A null input map gives a null result, which is still sent to the protocols. For
                // example, {"a" to c1, null to c2, "b" to null} becomes {"a" to c1}.
                val map = conversations?.entries
                    ?.mapNotNull { (id, conversation) -> if (id != null && conversation != null) id to conversation else null }
                    ?.toMap()
                pigeonClient.containerStore.forEachProtocol {
                    it.onQueryConversationEvent(map)
                }
            }

            override fun onStatusChanged(
                conversationId: String,
                status: Int
            ) {
                // no-op
            }

            override fun onSilentMembersChanged(
                conversationId: String,
                status: Int,
                silentMembers: List<Long>?
            ) {
                // no-op
            }
        })
        // The listener added here ignores both its callbacks.
        pigeonClient.pigeonObserverReceiver.addConversationObserver(ReceiverCidListener())
    }

    /**
     * Both changed-id lists and refresh signals are dropped.
     */
    internal class ReceiverCidListener : ConversationObserver {
        override fun onConversationChanged(cid: List<String>) {
            // no-op
        }

        override fun onRefresh() {
            // no-op
        }
    }
}
