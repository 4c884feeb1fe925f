/*
 * Bundles metadata of a status message result, including log id and cursor.
 */
package com.bytedance.im.core.model

data class StatusMessageResultMetaData(
    val duration: Long,
    val msgSource: Int,
    val logId: String,
    val subMessageType: Int,
    val inboxType: Int,
    val chainType: Int,
    val cursor: Long
)
