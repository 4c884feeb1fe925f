/*
 * Refreshes the status a message records for the message it quotes, using the stored copy, and
 * writes new reference info only when that status changed.
 */
package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MessageStatus
import app.im.dao.MessageColumns

/**
 * 同步引用状态
 */
fun Message2.syncReferenceStatus(msgDao: MessageColumns) {
    val refInfo = referenceInfo ?: return
    val refMessage = msgDao.findMessage(refInfo.referenced_message_id) ?: return
    // Deletion outranks recall; any other state keeps the recorded status.
    val status = when {
        refMessage.isDeleted -> MessageStatus.NOT_EXIST
        refMessage.messageStatus == MessageStatus.RECALLED -> MessageStatus.RECALLED
        else -> refInfo.referenced_message_status
    }
    if (status != refInfo.referenced_message_status) {
        setRefMsg(refInfo.newBuilder().status(status).build())
    }
}
