package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.o
import com.bytedance.im.core.model.ConversationMember
import com.bytedance.im.core.proto.ConversationCoreInfo
import com.bytedance.im.core.proto.ConversationSettingInfo
import com.bytedance.im.core.proto.Participant
import com.bytedance.im.core.model.j_2 as CoreInfo

/**
 * The IM core's model converters: a conversation's core info, setting info and member as the
 * server sends them, onto the models the conversation keeps (the given one, or a new one when null).
 * This build's protocol carries no field the core and setting models keep (owner, ext, favourite),
 * so those stay as they were.
 */
object j_2 {

    @JvmStatic
    fun b(conversationId: String?, model: CoreInfo?, info: ConversationCoreInfo?): CoreInfo = model ?: CoreInfo()

    @JvmStatic
    fun c(model: o?, info: ConversationSettingInfo?): o = model ?: o()

    /** Null without a participant. */
    @JvmStatic
    fun d(model: ConversationMember?, participant: Participant?): ConversationMember? = participant?.let {
        (model ?: ConversationMember()).apply { uid = it.user_id ?: 0L }
    }
}
