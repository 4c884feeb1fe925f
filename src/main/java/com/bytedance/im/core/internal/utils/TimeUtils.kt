package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.ConversationMember

/**
 * Told of conversation member changes (ImContext.timeUtils), once the member table has committed
 * them.
 */
interface TimeUtils {
    fun onMembersChanged(members: List<ConversationMember>?)
}
