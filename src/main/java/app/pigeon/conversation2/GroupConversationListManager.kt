/*
 * Serves group-conversation requests by forwarding lookups, queries and message loads to a session
 * created from the network client, and fans inbox pushes out to observers kept per member.
 * observeGroup registers the inbox listener with the observer receiver when the map goes from
 * empty to one entry, and deleteGroup unregisters it once the map is empty again. Each push is
 * parsed on a background coroutine and handed to the observer of every member listed in the parsed
 * page. Every read and write of the map is synchronized on the map itself, because pushes read it
 * from coroutines while callers change it.
 */
package app.pigeon.conversation2

import app.conversation5.Conversation
import app.conversation5.ConversationMember
import app.conversation5.ConversationSource
import app.conversation5.InboxPage
import app.conversation5.MessageBatch
import app.conversation5.MessageQuery
import chat.core.ConversationApi
import com.bytedance.tts.pigeon.GECPigeon
import im.pigeon.api.PagedCallback
import im.pigeon.api.PigeonCallback
import im.pigeon.api.PigeonInboxListener
import im.pigeon.api.PigeonPushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import chat3.Message2

class GroupConversationListManager(val pigeon: GECPigeon) : ConversationApi {
    private val conversationOperator: ConversationSource
    //dataObserver map
    private val dataObservers = mutableMapOf<ConversationMember, GroupDataObserver>()
    
    private val pushObserver = object : PigeonInboxListener {
        override fun dispatchNotify(inbox: Int, notify: PigeonPushMessage) {
            // Each notification launches its own coroutine on the tracker config's background
            // dispatcher, so parsing and observer calls run there rather than inside
            // dispatchNotify.
            CoroutineScope(pigeon.pigeonDepend.getTrackerConfig().backgroundDispatcher()).launch {
                // A payload the session cannot parse yields null, and the push is then dropped.
                val content = parseContent(notify.getPayload())
                if (content != null) {
                    content.items.forEach {
                        // The lock is held only for the lookup, so onPush runs without the map
                        // lock, and a member with no observer is skipped; a page listing two
                        // observed members gives both observers equal PushNotifyData built from
                        // the same page.
                        val observer = synchronized(dataObservers) { dataObservers[it] }
                        observer?.onPush(
                            inbox,PushNotifyData(notify.getMessageType(), content, notify.getExtras(), notify.getTimestamp())
                        )
                    }
                }
            }
        }

    }
    /**
     * The session is created once here and shared by every request method and by parseContent.
     */
    init {
        val store = pigeon.pigeonDepend.getNetworkClient().createSession(pigeon.pigeonIMClient)
        conversationOperator = store
    }

    override fun getConversation(inboxType: Int, conversationId: String, shortId: Long, conversationType: Int, ext: Map<String, String>, listener: PigeonCallback<Conversation>) {
        conversationOperator.updateConversation(inboxType, conversationId, shortId, conversationType, ext, listener)
    }

    override fun queryConversations(inboxType: Int, query: List<MessageQuery>, onlyConversationShortId: Boolean, listener: PigeonCallback<List<MessageBatch>>) {
        conversationOperator.queryConversations(inboxType, query, onlyConversationShortId, listener)
    }

    override fun loadMessages(inboxType: Int, conversationId: String, shortId: Long, conversationType: Int, direction: Int, cursor: Long, limit: Int, ext: Map<String, String>, listener: PagedCallback<List<Message2>>) {
        conversationOperator.queryMessages(inboxType, conversationId, shortId, conversationType, direction, cursor, limit, ext, listener)
    }

    /**
     * The empty check runs even when the member was never observed, so calling this on an empty
     * map asks the receiver to remove the listener again.
     */
    override fun deleteGroup(groupName: ConversationMember) {
        synchronized(dataObservers) {
            dataObservers.remove(groupName)
            if (dataObservers.isEmpty()) {
                pigeon.pigeonObserverReceiver.removePushObserver(pushObserver)
            }
        }

    }

    /**
     * The listener is added before the first entry is stored, under the same lock, so later calls
     * never register it twice; observing a member again replaces its previous observer.
     */
    override fun observeGroup(groupName: ConversationMember, dataObserver: GroupDataObserver) {
        synchronized(dataObservers) {
            if (dataObservers.isEmpty()) {
                pigeon.pigeonObserverReceiver.addPushObserver(pushObserver)
            }
            dataObservers[groupName] = dataObserver
        }
    }

    fun parseContent(jsonString: String): InboxPage? {
        return conversationOperator.parseInboxPage(jsonString)
    }

    interface GroupDataObserver {
        fun onPush(inbox: Int, notify: PushNotifyData)
    }

    /**
     * Holds one push for an observer; only content is readable from outside.
     */
    class PushNotifyData (
        private val messageType: Int,
        val content: InboxPage,
        private val ext: Map<String, String>,
        private val createTime: Long
    ) {
        /**
         * Compares all four fields, so two deliveries built from the same notification data count
         * as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PushNotifyData) return false
            if (this.messageType != other.messageType) return false
            if (this.content != other.content) return false
            if (this.ext != other.ext) return false
            if (this.createTime != other.createTime) return false
            return true
        }
        /**
         * Combines the same four fields in the same order as equals with the multiply-by-31
         * scheme, which keeps hashCode consistent with equals.
         */
        override fun hashCode(): Int {
            var result = messageType.hashCode()
            result = 31 * result + (content.hashCode())
            result = 31 * result + (ext.hashCode())
            result = 31 * result + (createTime.hashCode())
            return result
        }
        override fun toString(): String {
            return "PigeonBusinessDirectPushNotifyData(messageType=$messageType, content=$content, ext=$ext, createTime=$createTime)"
        }
    }
}
