package conversation3

import app.conversation5.Conversation
import app.conversation5.MessageQuery
import im.adapter.ConversationConverter
import im.adapter.MessageConverter
import im.conversation.ImMessage
import im.message.Message2
import im.message.impl.AttachmentData
import query.ConversationGroupQuery

/**
 * 会话数据模型转换器
 * 将会话 SDK 的数据模型转换为抽象数据模型
 */
object ModelConverter {

    /**
     * Rebuilds an SDK core conversation field by field, wraps it, then attaches the converted last
     * message.
     */
    fun toConversation(conversation: im.conversation.Conversation): Conversation {
        val dyConversation = com.bytedance.im.core.model.Conversation().apply {
            conversationId = conversation.getConversationId()
            conversationShortId = conversation.getConversationShortId()
            conversationType = conversation.getConversationType()
            inboxType = conversation.getInboxType()
            setIsMember(conversation.isMember())
            memberCount = conversation.getMemberCount()
            minIndex = conversation.getMinIndex()
            readIndex = conversation.getReadIndex()
            // Only the uuid of the last shown message is kept here; the full message is set after
            // wrapping.
            lastShowMessageUuid = conversation.getLastShowMessage()?.getUuid()
            lastMessageIndex = conversation.getLastMessageIndex()
            status = conversation.getStatus()
            memberIds = conversation.getMemberIds()
            coreInfo = conversation.getCoreInfo()
            settingInfo = conversation.getSettingInfo()
            member = conversation.getMember()
            setInBox(conversation.isInBox())
            bizExt = conversation.getBizExt()
            minIndexV2 = conversation.getMinIndexV2()
            readIndexV2 = conversation.getReadIndexV2()
            members = conversation.getMembers()

            // Updated time comes from the last shown message's creation time, and is 0 when there
            // is no such message.
            updatedTime = conversation.getLastShowMessage()?.getCreatedAt() ?: 0
        }

        val coreConversation = ConversationConverter.wrapConversation(dyConversation)
        // Set after wrapping so the converted Message2 replaces whatever the wrapper derived; null
        // clears it.
        coreConversation.setLastMessage(conversation.getLastShowMessage()?.let {
            toMessage(it)
        })
        return coreConversation
    }

    /**
     * Copies message fields onto a new Message2; nullable uuid, conversationId and content are
     * only set when present, leaving the new message's defaults otherwise.
     */
    fun toMessage(message: ImMessage): Message2 {
        val coreMessage = MessageConverter.newMessage()
        coreMessage.index = message.getIndex()
        coreMessage.msgId = message.getMsgId()
        message.getUuid()?.let { coreMessage.uuid = it }
        coreMessage.sender = message.getSender()
        message.getConversationId()?.let { coreMessage.conversationId = it }
        coreMessage.conversationShortId = message.getConversationShortId()
        coreMessage.msgType = message.getMsgType()
        coreMessage.svrStatus = message.getSvrStatus()
        message.getContent()?.let { coreMessage.content = it }
        coreMessage.createdAt = message.getCreatedAt()
        coreMessage.orderIndex = message.getOrderIndex()
        coreMessage.ext = message.getExt()
        coreMessage.localExt = message.getLocalExt()
        // Attachments are left untouched when the source list is null; an empty list yields an
        // empty list.
        message.getAttachments()?.let { dyAttachments ->
            val coreAttachments = dyAttachments.map { attachment ->
                AttachmentData().apply {
                    type = attachment.getType()
                    length = attachment.getLength()
                    localPath = attachment.getLocalPath()
                    // thumbnailPath takes the attachment's message uuid, and remoteUrl below takes
                    // its display type.
                    thumbnailPath = attachment.getMsgUuid()
                    mimeType = attachment.getMimeType()
                    remoteUrl = attachment.getDisplayType()
                    extras = attachment.getExt()
                }
            }
            coreMessage.attachments = coreAttachments
        }
        coreMessage.conversationType = message.getConversationType()
        coreMessage.indexInConversationV2 = message.getIndexInConversationV2()

        return coreMessage
    }

    /**
     * groupName receives the keyword and ownerId the start index; PigeonConversationGroupQuery
     * maps these back the same way.
     */
    fun toConversationQuery(messageQuery: MessageQuery): ConversationGroupQuery {
        return ConversationGroupQuery(
            groupName = messageQuery.getKeyword(),
            ownerId = messageQuery.getStartIndex(),
            cursor = messageQuery.getCursor(),
            queryType = messageQuery.getType(),
            limit = messageQuery.getLimit()
        )
    }
}
