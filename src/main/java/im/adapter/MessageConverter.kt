/*
 * Maps core IM Message objects to the app's MessageData and back field by field, and adapts a
 * MessageListener to the core MessageObserver interface. The observer adapter converts every
 * message it forwards through wrapMessage. toRawMessage builds a fresh core Message from an app
 * message and is also used by ConversationConverter for a conversation's last message. The two
 * directions are not exact mirrors: some fields are read in one direction only, and the sender
 * goes from its core value to a String and back. The adapter turns null lists into empty lists and
 * drops callbacks whose single message is null.
 */
package im.adapter

import chat3.Message2
import app.message.listener.MessageListener
import com.bytedance.im.core.internal.utils.c0_2
import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.MessageObserver
import com.bytedance.im.core.model.MsgListParams
import com.bytedance.im.core.model.MessageSendStats
import com.bytedance.im.core.model.DeleteResult
import com.bytedance.im.core.model.t0_2
import com.bytedance.im.core.model.Message
import im.message.impl.AttachmentData
import im.message.impl.MessageData
import im.message.impl.MessageFlagImpl
import im.message.impl.MessageTagImpl
import im.message.impl.MessageWrapper

/**
 * 内核消息对象与应用层消息对象的适配层。
 */
object MessageConverter {

    /**
     * 将内核消息封装为应用层消息。
     */
    fun wrapMessage(message: Message): Message2 {
        // Builds a new MessageData and copies the core getters into it. Uuid, conversation id and
        // content are assigned only when non-null, so a null leaves MessageData's default in
        // place.
        val c = MessageData()

        c.index = message.getIndex()
        c.serverId = message.getMsgId()
        c.readStatus = message.getReadStatus()
        message.getUuid()?.let { c.localKey = it }
        // The sender is stored as its string form. toRawMessage parses it back with toLongOrNull,
        // so a numeric sender such as 12345 round-trips.
        c.sender = message.getSender().toString()
        message.getConversationId()?.let { c.conversationId = it }
        c.conversationShortId = message.getConversationShortId()
        c.status = message.getMsgStatus()
        c.type = message.getMsgType()
        c.flag = message.getSvrStatus()
        message.getContent()?.let { c.content = it }
        c.createTime = message.getCreatedAt()
        c.size = message.getOrderIndex()
        c.extras = message.getExt()
        c.localExtras = message.getLocalExt()
        c.deleted = message.getDeleted()
        c.local = message.isDeleted()
        // Attachments are copied into new AttachmentData items only when the core list is
        // non-null; otherwise the app message keeps its default attachments. toRawMessage reverses
        // the same field pairing, for example name with msgUuid and url with displayType.
        message.getAttachments()?.let { attachments ->
            val list = ArrayList<AttachmentData>()
            for (attachment in attachments) {
                val item = AttachmentData()

                item.type = attachment.getType()
                item.length = attachment.getLength()
                item.localPath = attachment.getLocalPath()
                item.name = attachment.getMsgUuid()
                item.mimeType = attachment.getMimeType()
                item.url = attachment.getDisplayType()
                item.extras = attachment.getExt()
                list.add(item)
            }
            c.attachments = list
        }
        c.conversationType = message.getConversationType()
        c.indexInConversationV2 = message.getIndexInConversationV2()
        // 扩展字段中没有 shop_id 时使用空串
        c.sourceTag = message.getExt().get("shop_id") ?: ""
        return c
    }

    /**
     * 将消息监听器包装为内核消息观察者。
     */
    fun wrapObserver(pigeonObserver: MessageListener): MessageObserver {
        // Each call creates a new adapter instance around the given listener.
        return MessageObserverAdapter(pigeonObserver)
    }
    fun newMessage(): Message2 {
        return MessageData()
    }

    /**
     * 将消息监听器适配为内核消息观察者接口。
     */
    private class MessageObserverAdapter(
        private val listener: MessageListener
    ) : MessageObserver {
        /**
         * List callbacks convert each message with wrapMessage and turn a null list into an empty
         * one, so the listener never receives null here. hasMore is forwarded as is.
         */
        override fun a(
            messages: MutableList<Message>?,
            hasMore: Boolean
        ) {
            val pigeonMessages = messages?.map { MessageConverter.wrapMessage(it) }?.toMutableList()
            listener.onMessagesLoaded(pigeonMessages.orEmpty(), hasMore)
        }
        
        /**
         * A null conversation id reaches the listener as an empty string.
         */
        override fun b(s: String?) {
            listener.onConversationCleared(s.orEmpty())
        }
        
        override fun c(
            messages: MutableList<Message>?,
            code: Int,
            msg: String?,
            sc: Long?
        ) {
            val pigeonMessages = messages?.map { MessageConverter.wrapMessage(it) }?.toMutableList()
            listener.onMessagesFetched(pigeonMessages.orEmpty(), code, msg, sc)
        }
        
        /**
         * A null message returns before the listener is called, so that event is not delivered at
         * all. Every single-message callback below follows this pattern.
         */
        override fun d(message: Message?) {
            val pigeonMessage = message?.let(MessageConverter::wrapMessage) ?: return
            listener.onMessageAdded(pigeonMessage)
        }
        
        override fun e(messages: List<Message>) {
        }
        
        /**
         * The first argument is not used. The old ext map is forwarded as received, with null
         * replaced by an empty map.
         */
        override fun g(
            iMessageExtObserver: c0_2?,
            messages: MutableList<Message>?,
            oldMsgExtMap: MutableMap<String, MutableMap<String?, String?>?>?,
            i: Int
        ) {
            val pigeonMessages = messages?.map { MessageConverter.wrapMessage(it) }?.toMutableList()
            listener.onMessageExtMapChanged(pigeonMessages.orEmpty(), oldMsgExtMap.orEmpty(), i)
        }
        
        /**
         * param is not forwarded, and the listener gets a fresh MessageFlagImpl on every call.
         */
        override fun h(messages: MutableList<Message>?, msgSource: Int, param: MsgListParams) {
            val pigeonMessages = messages?.map { MessageConverter.wrapMessage(it) }?.toMutableList()
            listener.onMessagesExtChanged(pigeonMessages.orEmpty(), msgSource, MessageFlagImpl())
        }
        
        /**
         * This path always reports readStatusChanged as true, whereas p forwards the core's flag.
         */
        override fun i(message: Message?) {
            val pigeonMessage = message?.let(MessageConverter::wrapMessage) ?: return
            listener.onMessageUpdated(pigeonMessage, true)
        }
        
        override fun k(code: Int, message: Message?) {
            val pigeonMessage = message?.let(MessageConverter::wrapMessage) ?: return
            listener.onMessageStatusChanged(code, pigeonMessage)
        }
        
        /**
         * Delivered through onMessageAdded, the same listener method that d uses.
         */
        override fun l(message: Message?) {
            val pigeonMessage = message?.let(MessageConverter::wrapMessage) ?: return
            listener.onMessageAdded(pigeonMessage)
        }
        
        override fun m(
            messages: MutableList<Message>?,
            deleteResult: DeleteResult?
        ) {
            val pigeonMessages = messages?.map { MessageConverter.wrapMessage(it) }?.toMutableList()
            // Both SUCCESS and SKIPPED count as deleted. Any other result, including null, reports
            // false.
            val deleted = deleteResult == DeleteResult.SUCCESS || deleteResult == DeleteResult.SKIPPED
            listener.onMessagesDeleted(pigeonMessages.orEmpty(), deleted)
        }
        
        override fun n(
            tracer: c0_2?,
            message: Message?,
            oldMap: MutableMap<String, MutableList<t0_2>>?,
            newMap: MutableMap<String, MutableList<t0_2>>?,
            timestamp: Long?,
            sc: Long?
        ) {
            // Each property list in both maps is converted element by element into MessageWrapper.
            // LinkedHashMap keeps the core maps' key order, and a null map becomes an empty one.
            val pigeonOldMap = LinkedHashMap<String, MutableList<MessageWrapper>>()
            oldMap?.forEach { (key, value) ->
                pigeonOldMap[key] = value.map { property: t0_2 ->
                    MessageWrapper(property)
                }.toMutableList()
            }
            val pigeonNewMap = LinkedHashMap<String, MutableList<MessageWrapper>>()
            newMap?.forEach { (key, value) ->
                pigeonNewMap[key] = value.map { property: t0_2 ->
                    MessageWrapper(property)
                }.toMutableList()
            }
            // A null message ends the call here, after both maps were built, and the listener is
            // not notified.
            val pigeonMessage = message?.let(MessageConverter::wrapMessage) ?: return
            
            listener.onMessagePropertyChanged(
                pigeonMessage,
                pigeonOldMap,
                pigeonNewMap,
                timestamp,
                sc
            )
        }
        
        override fun o(result: Int, message: Message?, stats: MessageSendStats?) {
            // The send stats are not forwarded; a fresh MessageTagImpl accompanies each sent
            // message. A null message returns before the listener call.
            listener.onMessageSent(result, message?.let(MessageConverter::wrapMessage) ?: return, MessageTagImpl())
        }
        
        override fun p(message: Message?, readStatusChanged: Boolean) {
            val pigeonMessage = message?.let(MessageConverter::wrapMessage) ?: return
            listener.onMessageUpdated(pigeonMessage, readStatusChanged)
        }
    }

    /**
     * 将应用层消息还原为内核消息对象。
     */
    fun toRawMessage(message: Message2): Message {
        // Creates a fresh core Message and passes each scalar field straight to its setter, nulls
        // included. Attachments are the only field guarded by a null check.
        val w = Message()

        w.setIndex(message.index)
        w.setMsgId(message.serverId)
        w.setReadStatus(message.readStatus)
        w.setUuid(message.localKey)
        // A sender that does not parse as a Long, such as "abc", becomes 0L, while "12345" becomes
        // 12345L.
        w.setSender(message.sender.toLongOrNull() ?: 0L)
        w.setConversationId(message.conversationId)
        w.setConversationShortId(message.conversationShortId)
        w.setMsgStatus(message.status)
        w.setMsgType(message.type)
        w.setSvrStatus(message.flag)
        w.setContent(message.content)
        w.setCreatedAt(message.createTime)
        // size goes back into the order index, mirroring wrapMessage, which fills size from
        // getOrderIndex.
        w.setOrderIndex(message.size)
        w.setExt(message.extras)
        w.setLocalExt(message.localExtras)
        w.setDeleted(message.deleted)
        // Attachments are set only when the app list is non-null; an empty list still sets an
        // empty core list.
        val list = message.attachments
        if (list != null) {
            val attachments = ArrayList<Attachment>()
            for (attachment in list) {
                val at = Attachment()

                at.setType(attachment.type)
                at.setLength(attachment.length)
                at.setLocalPath(attachment.localPath)
                at.setMsgUuid(attachment.name)
                at.setMimeType(attachment.mimeType)
                at.setDisplayType(attachment.url)
                // Extras are merged into the map returned by the new Attachment's getExt rather
                // than assigned with a setter.
                at.getExt().putAll(attachment.extras)
                attachments.add(at)
            }
            w.setAttachments(attachments)
        }
        // The local and sourceTag values that wrapMessage fills have no counterpart here, so they
        // do not reach the core message.
        w.setConversationType(message.conversationType)
        w.setIndexInConversationV2(message.indexInConversationV2)

        return w
    }
}
