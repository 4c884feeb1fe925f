/*
 * Converts SDK models into the app's abstract types: a conversation into a wrapped core
 * conversation, a message into a MessageData returned as Message2, and a MessageQuery into a
 * ConversationGroupQuery. toConversation relies on toMessage for the last shown message, and
 * ConversationGroupResult, ConversationListItem and ConversationRepository all call into this
 * object. Every call builds a new target object, and nothing is kept between calls.
 */
package conversation3

import app.conversation5.Conversation
import app.conversation5.MessageQuery
import im.adapter.ConversationConverter
import im.conversation.ImMessage
import chat3.Message2
import im.message.impl.AttachmentData
import im.message.impl.MessageData
import query.ConversationGroupQuery

/**
 * 会话数据模型转换器
 * 将会话 SDK 的数据模型转换为抽象数据模型
 */
object ModelConverter {

    fun toConversation(conversation: im.conversation.Conversation): Conversation {
        // The last shown message contributes only its uuid and createdAt to the core object; the
        // full converted message is attached after wrapping.
        val dyConversation = com.bytedance.im.core.model.Conversation().apply {
            conversationId = conversation.conversationId
            conversationShortId = conversation.conversationShortId
            conversationType = conversation.conversationType
            inboxType = conversation.inboxType
            setIsMember(conversation.isMember)
            memberCount = conversation.memberCount
            minIndex = conversation.minIndex
            readIndex = conversation.readIndex
            lastShowMessageUuid = conversation.lastShowMessage?.uuid
            lastMessageIndex = conversation.lastMessageIndex
            status = conversation.status
            memberIds = conversation.memberIds
            coreInfo = conversation.coreInfo
            settingInfo = conversation.settingInfo
            member = conversation.member
            setInBox(conversation.isInBox)
            bizExt = conversation.bizExt
            minIndexV2 = conversation.minIndexV2
            readIndexV2 = conversation.readIndexV2
            members = conversation.members

            // A conversation with no last shown message gets updatedTime 0.
            updatedTime = conversation.lastShowMessage?.createdAt ?: 0
        }

        // Wrapping must come before setLastMessage, because the converted message is set on the
        // wrapper, not on the core object. When there is no last shown message, null is passed.
        val coreConversation = ConversationConverter.wrapConversation(dyConversation)
        coreConversation.setLastMessage(conversation.lastShowMessage?.let {
            toMessage(it)
        })
        return coreConversation
    }

    /**
     * Copies message fields onto a new Message2 under the names MessageConverter.wrapMessage gives
     * the core's (msgId -> serverId, uuid -> localKey, svrStatus -> flag, orderIndex -> size).
     */
    fun toMessage(message: ImMessage): Message2 {
        val coreMessage = MessageData()
        coreMessage.index = message.index
        coreMessage.serverId = message.msgId
        coreMessage.localKey = message.uuid
        // sender is stored as its toString() text.
        coreMessage.sender = message.sender.toString()
        coreMessage.conversationId = message.conversationId
        coreMessage.conversationShortId = message.conversationShortId
        coreMessage.type = message.msgType
        coreMessage.flag = message.svrStatus
        coreMessage.content = message.content
        coreMessage.createTime = message.createdAt
        coreMessage.size = message.orderIndex
        coreMessage.extras = message.ext
        coreMessage.localExtras = message.localExt
        // Attachments are mapped one to one in their order, and an empty list yields an empty
        // attachment list.
        message.attachments.let { dyAttachments ->
            val coreAttachments = dyAttachments.map { attachment ->
                AttachmentData().apply {
                    type = attachment.getType()
                    length = attachment.getLength()
                    localPath = attachment.getLocalPath()
                    // name takes the attachment's message uuid, and url below takes its display
                    // type.
                    name = attachment.getMsgUuid()
                    mimeType = attachment.getMimeType()
                    url = attachment.getDisplayType()
                    extras = attachment.getExt()
                }
            }
            coreMessage.attachments = coreAttachments
        }
        coreMessage.conversationType = message.conversationType
        coreMessage.indexInConversationV2 = message.indexInConversationV2

        return coreMessage
    }

    /**
     * Maps keyword to groupName, startIndex to ownerId and type to direction, keeping cursor and
     * limit. PigeonConversationGroupQuery holds the reverse pairing, so its values come back
     * unchanged here.
     */
    fun toConversationQuery(messageQuery: MessageQuery): ConversationGroupQuery {
        return ConversationGroupQuery(
            groupName = messageQuery.keyword,
            ownerId = messageQuery.startIndex,
            cursor = messageQuery.cursor,
            direction = messageQuery.type,
            limit = messageQuery.limit
        )
    }
}
