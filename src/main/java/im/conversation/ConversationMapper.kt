/*
 * Turns server conversation protos into Conversation objects. toConversationAndMessages converts a
 * proto's messages first and picks the latest. It then hands that message to toConversation, which
 * copies proto fields with defaults and runs the caller's converters for core info, settings and
 * members.
 */
package im.conversation

import com.bytedance.im.core.model.j_2
import com.bytedance.im.core.model.o
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.proto.ConversationCoreInfo
import com.bytedance.im.core.proto.ConversationInfoV2 as ConversationInfo
import com.bytedance.im.core.proto.ConversationSettingInfo
import com.bytedance.im.core.proto.ConversationInfoWithMessage as ConversationWithMessages
import com.bytedance.im.core.proto.Participant

/**
 * Null proto fields fall back to 0, false, an empty string or an empty list, except inboxType,
 * which defaults to -1.
 */
fun ConversationInfo.toConversation(
    lastMessage: ImMessage?,
    coreInfoConvertor: (ConversationCoreInfo) -> j_2,
    settingInfoConvertor: (ConversationSettingInfo) -> o,
    memberConvertor: (Participant?) -> ConversationMember?
): Conversation {
    // True only when the setting ext holds exactly "1" under this key; missing settings, a missing
    // key or any other value give false.
    val isInBox = conversation_setting_info?.ext?.get("a:s_is_in_box") == "1"
    // memberIds and members both come from the first page of participants; members drops entries
    // the converter maps to null, so it can be shorter than memberIds.
    return Conversation(
        conversationId = conversation_id ?: "",
        conversationShortId = conversation_short_id ?: 0L,
        conversationType = conversation_type ?: 0,
        inboxType = inbox_type ?: -1,
        isMember = is_participant ?: false,
        memberCount = participants_count ?: 0,
        minIndex = conversation_setting_info?.min_index ?: 0L,
        readIndex = conversation_setting_info?.read_index ?: 0L,
        lastMessageUuid = lastMessage?.uuid,
        lastMessageIndex = conversation_setting_info?.read_index ?: 0L,
        status = conversation_core_info?.status ?: 0,
        localExt = mutableMapOf(),
        memberIds = first_page_participants?.participants?.map { it.user_id } ?: emptyList(),
        lastShowMessage = lastMessage,
        coreInfo = coreInfoConvertor(conversation_core_info),
        settingInfo = settingInfoConvertor(conversation_setting_info),
        member = memberConvertor(user_info),
        isInBox = isInBox,
        bizExt = biz_ext,
        minIndexV2 = conversation_setting_info?.min_index_v2 ?: 0L,
        readIndexV2 = conversation_setting_info?.read_index_v2 ?: 0L,
        badgeCount = badge_count_v2 ?: 0,
        members = first_page_participants?.participants?.mapNotNull { memberConvertor(it) } ?: emptyList(),
        rawConversation = this
    )
}

fun ConversationWithMessages.toConversationAndMessages(
    coreInfoConvertor: (ConversationCoreInfo) -> j_2,
    settingInfoConvertor: (ConversationSettingInfo) -> o,
    memberConvertor: (Participant?) -> ConversationMember?
): Pair<Conversation, List<ImMessage>> {
    val messageList = messages?.map { it.toImMessage() } ?: emptyList()
    // The latest message is the one with the highest orderIndex: indexes 5, 9, 7 pick 9. With no
    // messages it is null, which leaves lastMessageUuid null; the returned list keeps the proto's
    // order.
    return conversation_info.toConversation(
        lastMessage = messageList.maxByOrNull {
            it.orderIndex
        },
        coreInfoConvertor = coreInfoConvertor,
        settingInfoConvertor = settingInfoConvertor,
        memberConvertor = memberConvertor
    ) to messageList
}
