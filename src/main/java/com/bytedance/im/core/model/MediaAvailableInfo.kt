/*
 * Immutable value holding eight fields about a message's media availability, with generated
 * equality and copy.
 */
package com.bytedance.im.core.model

data class MediaAvailableInfo(
    val msgType: Int,
    val msgServerId: Long,
    val taskId: String,
    val displayType: String,
    val delay: Long,
    val msgSource: Int,
    val fileSource: String,
    val availableTime: Long,
)
