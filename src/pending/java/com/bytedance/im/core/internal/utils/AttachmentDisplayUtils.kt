/*
 * Finds the attachment display types whose media URL appeared when a message was refreshed, then
 * stores a media-available stat and reports an event for each one. notifyMediaAvailable drives
 * this: findNewDisplayTypes compares the old and new lists through isDisplayTypeMissing and
 * hasMediaUrl, and reportMediaAvailable logs each result.
 */
package com.bytedance.im.core.internal.utils

import androidx.annotation.VisibleForTesting
import im.client.ClientContext
import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.MediaAvailableInfo
import com.bytedance.im.core.model.Message2
import startup.metrics.EventLogger

/**
 * Display types whose media became available between the two attachment lists.
 */
fun findNewDisplayTypes(
    attachmentsBeforeRefresh: List<Attachment>?,
    attachmentsAfterRefresh: List<Attachment>?
): List<String> {
    val oldAttachments = attachmentsBeforeRefresh.orEmpty().filter { isValidAttachment(it) }
    val newAttachments = attachmentsAfterRefresh.orEmpty().filter { isValidAttachment(it) }
    // A new attachment counts only if it has a display type and a URL, and the old list had no
    // usable media for that type. For example, old [A without URL] and new [A with URL] give [A].
    return newAttachments.mapNotNull { newAtt ->
        val displayType = newAtt.displayType ?: return@mapNotNull null
        if (!newAtt.hasMediaUrl()) return@mapNotNull null
        if (oldAttachments.isDisplayTypeMissing(displayType)) displayType else null
    }
}

@VisibleForTesting
fun List<Attachment>.isDisplayTypeMissing(displayType: String): Boolean {
    // Only the first attachment with this display type is checked, so a later match with a URL
    // doesn't count; a type absent from the list counts as missing.
    val found = firstOrNull { it.displayType == displayType }
    return !(found != null && found.hasMediaUrl())
}

fun Message2.hasMissingMedia(): Boolean {
    // Null attachments give false, and so does a list that is empty after filtering.
    return attachments
        ?.filter { isValidAttachment(it) }
        ?.any { !it.hasMediaUrl() }
        ?: return false
}

fun Attachment.hasMediaUrl(): Boolean {
    val urlStruct = mediaUrlStruct ?: return false
    // Only the first URL decides; a null or empty first entry means no media.
    return !urlStruct.url_list?.firstOrNull().isNullOrEmpty()
}

private fun sourceName(source: Int): String {
    // Sources 0 and 3 get names; any other source is reported as its number.
    return when (source) {
        0 -> "per_user_notify"
        3 -> "per_user_pull"
        else -> source.toString()
    }
}

fun notifyMediaAvailable(
    clientContext: ClientContext,
    oldAttachments: List<Attachment>?,
    updatedMsg: Message2,
    msgSource: Int
) {
    val newDisplayTypes = findNewDisplayTypes(oldAttachments, updatedMsg.attachments)
    for (displayType in newDisplayTypes) {
        // delay is the milliseconds from the message's local creation to now, read separately from
        // availableTime.
        val mediaAvailableInfo = MediaAvailableInfo(
            msgType = updatedMsg.msgType,
            msgId = updatedMsg.msgId,
            taskId = "",
            displayType = displayType,
            delay = System.currentTimeMillis() - updatedMsg.localCreatedAt,
            msgSource = msgSource,
            fileSource = "msg",
            availableTime = System.currentTimeMillis()
        )
        clientContext.storage.statsCollector.insert(mediaAvailableInfo)
        reportMediaAvailable(clientContext, mediaAvailableInfo, updatedMsg.sender)
    }
}

fun reportMediaAvailable(
    clientContext: ClientContext,
    mediaAvailableInfo: MediaAvailableInfo,
    senderUid: Long
) {
    val isSender = clientContext.config.uid == senderUid
    EventLogger.create(clientContext).event("imsdk_media_content_available")
        .param("msg_type", mediaAvailableInfo.msgType.toString())
        .param("server_msg_id", mediaAvailableInfo.msgId.toString())
        .param("task_id", mediaAvailableInfo.taskId)
        .param("display_type", mediaAvailableInfo.displayType)
        .param("delay", mediaAvailableInfo.delay.toString())
        .param("msg_source", sourceName(mediaAvailableInfo.msgSource))
        .param("file_source", mediaAvailableInfo.fileSource)
        .param("available_time", mediaAvailableInfo.availableTime.toString())
        .param("is_sender", isSender.toString())
        .report()
}
