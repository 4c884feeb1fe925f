package app.pigeon.events

import app.conversation5.Conversation
import app.conversation5.ConversationMemberInfo
import app.message.listener.MessageListener
import app.conversation6.ImMonitor
import chat.Message
import chat3.MessageExtra
import chat3.MessageMetrics
import com.bytedance.tts.pigeon.GECPigeon
import conversation.listener.ConversationSyncListener
import im.pigeon.api.ConversationObserver

/**
 * Passes pigeonClient's message and conversation callbacks on to every container in
 * containerStore. Callbacks with no matching container event stay empty.
 */
class PigeonEventDispatcher(private val pigeonClient: GECPigeon) {
    /**
     * Each call adds three more listeners, and this class never removes them.
     */
    fun registerObservers() {
        pigeonClient.pigeonObserverReceiver.addMessageListener(object : MessageListener {
            override fun onMessageStatusChanged(statusCode: Int, message: Message?) {
                // no-op
            }

            override fun onMessageInserted(message: Message?) {
                // no-op
            }

            override fun onMessagePropertyChanged(
                msg: Message?,
                oldPropertyItemListMap: MutableMap<String, MutableList<Any>>?,
                newPropertyItemListMap: MutableMap<String, MutableList<Any>>?,
                updateTimestamp: Long?,
                sender: Long?
            ) {
                // no-op
            }

            override fun onMessagesReceived(list: MutableList<Message>?, msgSource: Int, extra: MessageExtra) {
                // Containers receive the batch before the monitor reports any of its messages. A
                // null list still reaches the containers.
                pigeonClient.containerStore.notifyAll {
                    onGetMessageEvent(list, msgSource, extra)
                }
                // Report each received message to the IM monitor
                list?.let { messages ->
                    messages.forEach { message ->
                        ImMonitor.reportMessageReceive(message)
                        // The monitor is told twice for each message: once for the message alone
                        // and once with the msgSource it came from.
                        ImMonitor.reportReceive(msgSource, message)
                    }
                }
            }

            override fun onMessageUpdated(message: Message?, hasChanged: Boolean) {
                // no-op
            }

            // statusCode and metrics are passed on unchanged, so containers see failed sends as
            // well as successful ones.
            override fun onMessageSent(statusCode: Int, message: Message?, metrics: MessageMetrics?) {
                pigeonClient.containerStore.notifyAll {
                    onSendMessageEvent(statusCode, message, metrics)
                }
            }

            override fun onMessagesLoaded(list: MutableList<Message>?, success: Boolean) {
                pigeonClient.containerStore.notifyAll {
                    onLoadNewerEvent(list, success)
                }
            }

            override fun onMessagesFetched(list: MutableList<Message>?, direction: Int, from: String?, startIndex: Long?) {
                pigeonClient.containerStore.notifyAll {
                    onQueryMessageEvent(list, direction, from, startIndex)
                }
            }

            override fun onMessagesDeleted(list: MutableList<Message>?, success: Boolean) {
                pigeonClient.containerStore.notifyAll {
                    onLoadOlderEvent(list, success)
                }
            }

            override fun onMessageExtMapChanged(list: MutableList<Message>?, oldMsgExtMap: MutableMap<String, MutableMap<String, String>>?, msgSource: Int) {
                // no-op
            }

            override fun onMessageRead(message: Message?) {
                // no-op
            }

            override fun onMessageRevoked(message: Message?) {
                // no-op
            }

            override fun onConversationCleared(conversationId: String?) {
                // no-op
            }
        })
        // Conversation lifecycle events come from the IM client's conversation service, not from
        // pigeonObserverReceiver as message events do.
        pigeonClient.pigeonIMClient.conversationService().listenerCenter().addConversationSyncListener(object : ConversationSyncListener {
            override fun onConversationCreated(conversation: Conversation?) {
                pigeonClient.containerStore.notifyAll {
                    onCreateConversationEvent(conversation)
                }
            }

            override fun onConversationDeleted(conversation: Conversation?) {
                pigeonClient.containerStore.notifyAll {
                    onDeleteConversationEvent(conversation)
                }
            }

            override fun onConversationDissolved(conversation: Conversation?) {
                pigeonClient.containerStore.notifyAll {
                    onDissolveConversationEvent(conversation)
                }
            }

            override fun onConversationLeft(conversation: Conversation?) {
                pigeonClient.containerStore.notifyAll {
                    onLeaveConversationEvent(conversation)
                }
            }

            override fun onConversationMembersChanged(
                conversationId: String,
                list: MutableList<out ConversationMemberInfo>?
            ) {
                // no-op
            }

            // reason is forwarded as received, and no update is filtered out here.
            override fun onConversationUpdated(conversation: Conversation?, reason: Int) {
                pigeonClient.containerStore.notifyAll {
                    onUpdateConversationEvent(conversation, reason)
                }
            }

            // The whole map, possibly null, goes to the containers as one query event.
            override fun loadConversations(map: MutableMap<String, Conversation>?) {
                pigeonClient.containerStore.notifyAll {
                    onQueryConversationEvent(map)
                }
            }

            override fun onConversationStatusChanged(
                conversationId: String,
                status: Int
            ) {
                // no-op
            }

            override fun onConversationSilentChanged(
                conversationId: String,
                status: Int,
                silentMembers: MutableList<Long>?
            ) {
                // no-op
            }
        })
        // Both of its callbacks are empty, so changed cids and refreshes cause nothing here.
        pigeonClient.pigeonObserverReceiver.addConversationObserver(ReceiverCidListener())
    }

    internal class ReceiverCidListener : ConversationObserver {
        override fun onConversationChanged(cid: MutableList<String>) {
            // no-op
        }

        override fun onRefresh() {
            // no-op
        }
    }
}
