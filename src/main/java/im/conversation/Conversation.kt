/*
 * Holds a conversation's state as flattened from the server's conversation proto by
 * toConversation, next to the converted core, setting and member objects and the newest message
 * from its message list.
 */
package im.conversation

import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.o
import com.bytedance.im.core.model.ConversationMember
import okio.ByteString
import com.bytedance.im.core.proto.ConversationInfoV2 as ConversationInfo

/**
 * Every field except lastShowMessage and rawConversation is a var, so callers can update state in
 * place while the proto it came from stays attached.
 */
class Conversation(
    var conversationId: String,
    var conversationShortId: Long,
    var conversationType: Int,
    var inboxType: Int,
    var isMember: Boolean,
    var memberCount: Int,
    var minIndex: Long,
    var readIndex: Long,
    var lastMessageUuid: String?,
    var lastMessageIndex: Long,
    var status: Int,
    var localExt: Map<String, String>,
    var memberIds: List<Long>,
    val lastShowMessage: ImMessage?,
    var coreInfo: j_2,
    var settingInfo: o,
    var member: ConversationMember?,
    var isInBox: Boolean,
    var bizExt: ByteString?,
    var minIndexV2: Long,
    var readIndexV2: Long,
    var badgeCount: Int,
    var members: List<ConversationMember>,

    val rawConversation: ConversationInfo,
)
