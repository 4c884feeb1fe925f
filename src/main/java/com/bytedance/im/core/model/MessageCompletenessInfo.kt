/*
 * Groups message check entries with conversation type, demotion flag and request outcome.
 */
package com.bytedance.im.core.model

import proto.MessageCheckInfo

data class MessageCompletenessInfo(
    val msgCheckInfoList: List<MessageCheckInfo>,
    val conversationType: Int,
    val isDemoted: Boolean,
    val isRequestSuccess: Boolean
)
