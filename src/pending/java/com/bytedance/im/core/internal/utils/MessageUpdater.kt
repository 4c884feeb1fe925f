/*
 * Applies server-sent message bodies to locally stored messages. findLocalMessage locates the
 * stored row. updateMessage first requires a non-empty content_pb, while updateMessageMetadata
 * skips that check, and both then go through applyMessageUpdate. applyMessageUpdate copies scene,
 * properties, ext, ttl and content, merges server media into the attachments, saves the
 * attachments and the message, and notifies the sync DAO. When no local message is found, both
 * public update methods return a failed result with no message.
 */
package com.bytedance.im.core.internal.utils

import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.Message2
import com.bytedance.im.core.proto.MediaType
import im.client.ClientContext
import com.bytedance.im.core.proto.MediaInfo as ChallengeType
import com.bytedance.im.core.proto.MessageBody

object MessageUpdater {

    /**
     * 按优先级顺序查找本地消息：
     * 1. 通过serverMessageId查找
     * 2. 通过clientMessageId查找
     * 3. 通过serverMessageId错误的兜底查找
     */
    @JvmStatic
    fun findLocalMessage(
        clientContext: ClientContext,
        messageBody: MessageBody,
    ): Message2? {
        // The server id is read from ext under s:server_message_id; a missing key or null value
        // gives an empty string, which toLongOrNull turns into null, so step 1 is skipped.
        val serverMessageId = if (messageBody.ext?.containsKey("s:server_message_id") == true) {
            messageBody.ext["s:server_message_id"] ?: ""
        } else {
            ""
        }
        // Every lookup in this method goes through the message column DAO reached via the
        // context's storage.
        val columns = clientContext.storage.statsCollector.dbManager.daos.messageColumns

        // 1. 通过serverMessageId查找
        serverMessageId.toLongOrNull()?.let {
            val msg = columns.findById(it)
            // A row found by the ext id is returned only when the incoming version is strictly
            // newer, e.g. body version 5 against stored 4; with equal or older versions the lookup
            // falls through to the client id path instead of returning null.
            if (msg != null && messageBody.version > msg.version) {
                return msg
            }
        }

        // 2. 通过clientMessageId查找
        val clientMessageId = getClientMessageId(messageBody)
        // With no usable client id, the body's own server_message_id field is tried; otherwise
        // only the client id is tried, and a miss returns null.
        val msg = if (clientMessageId.isEmpty()) {
            // 3. 通过serverMessageId查找
            columns.findById(messageBody.server_message_id.toLong())
        } else {
            columns.findByClientId(clientMessageId)
        }

        return msg
    }

    /**
     * Keeps local attachments whose isValid is true; a null list yields an empty list.
     */
    private fun filterValidAttachments(allAttachments: List<Attachment>?): List<Attachment> {
        return allAttachments?.filter { it.isValid } ?: emptyList()
    }

    /**
     * Builds one Attachment per non-null URL entry of each media item, so a media item with three
     * URL entries yields three attachments sharing its id; all get index -1 and the message uuid.
     */
    private fun buildAttachments(uuid: String, mediaInfoList: List<ChallengeType>?): List<Attachment> {
        return buildList {
            mediaInfoList?.forEach { mediaInfo ->
                mediaInfo.url_info_list?.forEach { urlInfo ->
                    urlInfo?.let {
                        Attachment(
                            uuid = uuid,
                            index = -1,
                            displayType = urlInfo.display_type,
                            type = mediaInfo.type,
                            urlInfo = urlInfo
                        ).apply {
                            // Type-specific fields: images get uri and decrypt key, videos get
                            // vid, and audio gets audioId and decrypt key plus duration and codec
                            // from the URL entry; other types keep only the common fields.
                            when (mediaInfo.type) {
                                MediaType.IMG -> {
                                    uri = mediaInfo.id
                                    secretKey = mediaInfo.decrypt_key
                                }

                                MediaType.VIDEO -> {
                                    vid = mediaInfo.id
                                }

                                MediaType.AUDIO -> {
                                    audioId = mediaInfo.id
                                    duration = urlInfo.duration
                                    secretKey = mediaInfo.decrypt_key
                                    codec = urlInfo.codec
                                }

                                else -> {}
                            }
                            // Every non-null URL entry is appended, including those whose media
                            // type matched no branch.
                            add(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * 合并本地和服务器的附件信息
     *
     * @param msgUuid PK
     * @param localAttachments 本地附件列表
     * @param mediaInfoList 服务器附件列表
     * @return 合并后的附件列表
     */
    fun mergeAttachments(
        msgUuid: String,
        localAttachments: List<Attachment>?,
        mediaInfoList: List<ChallengeType>?
    ): List<Attachment> {
        // The result is a plain concatenation with server attachments first and no deduplication,
        // so 2 server attachments and 1 valid local one give 3 entries.
        val serverAttachments = buildAttachments(msgUuid, mediaInfoList)
        val validAttachments = filterValidAttachments(localAttachments)
        return serverAttachments + validAttachments
    }


    /**
     * 获取客户端消息ID
     */
    private fun getClientMessageId(messageBody: MessageBody): String {
        // Returns the ext value under s:client_message_id, or an empty string when ext, the key or
        // the value is missing or empty.
        return if (messageBody.ext?.containsKey("s:client_message_id") == true &&
            !messageBody.ext["s:client_message_id"].isNullOrEmpty()
        ) {
            messageBody.ext["s:client_message_id"] ?: ""
        } else {
            ""
        }
    }

    /**
     * 更新本地消息内容
     */
    @JvmStatic
    fun updateMessage(
        clientContext: ClientContext,
        messageBody: MessageBody,
    ): UpdateMessageResult {
        // 1. 查找本地消息
        val localMsg = findLocalMessage(clientContext, messageBody) ?: return UpdateMessageResult(false, null)

        // 2. 验证服务端消息内容
        if (messageBody.content_pb == null || messageBody.content_pb.size <= 0) {
            // An absent or empty content_pb stops the update but still returns the found message
            // with isSuccess false.
            return UpdateMessageResult(false, localMessage = localMsg)
        }
        // 提前保存 contentPB
        localMsg.contentPB = messageBody.content_pb

        // 3. 应用消息更新
        return applyMessageUpdate(clientContext, localMsg, messageBody)
    }

    /**
     * 应用消息更新
     */
    @JvmStatic
    private fun applyMessageUpdate(
        clientContext: ClientContext,
        localMsg: Message2,
        messageBody: MessageBody,
    ): UpdateMessageResult {
        // 更新场景ID
        if (!messageBody.scene.isNullOrEmpty()) {
            // Scene, ext, ttl and content overwrite local values only when the server sends them.
            localMsg.scene = messageBody.scene
        }

        // 更新属性
        localMsg.updatePropertyFromServer(messageBody)

        // 更新扩展信息
        if (!messageBody.ext.isNullOrEmpty()) {
            // The whole ext map is replaced, so local keys absent from the server map are dropped.
            localMsg.ext = messageBody.ext
        }

        // 更新TTL
        messageBody.ttl?.let {
            // The ttl value is widened to Long.
            localMsg.ttl = it.toLong()
        }

        // 更新消息正文
        messageBody.content?.let {
            localMsg.content = it
        }

        // The pre-merge list is captured so findNewDisplayTypes can compare it with the merged
        // list.
        val originAttachmentList = localMsg.attachments
        // 更新详细内容, 合并本地和远端的 media_info_list
        val newlyAvailableDisplayTypes = if (messageBody.media_info_list != null) {
            val mergedAttachments = mergeAttachments(localMsg.uuid, localMsg.attachments, messageBody.media_info_list)
            localMsg.attachments = mergedAttachments

            // Attachments are saved before the message row is updated, and only when the server
            // sent a media list; a null list leaves attachments untouched and
            // newlyAvailableDisplayTypes null.
            clientContext.storage.statsCollector.dbManager.daos.attachments.save(mergedAttachments)
            findNewDisplayTypes(attachmentsBeforeRefresh = originAttachmentList, attachmentsAfterRefresh = mergedAttachments)
        } else {
            null
        }

        // isSuccess reflects only the message column update, and the sync callback in also runs
        // after it whether or not that update succeeded.
        return UpdateMessageResult(
            isSuccess = clientContext.storage.statsCollector.dbManager.daos.messageColumns.update(localMsg),
            localMessage = localMsg,
            newlyAvailableDisplayTypes = newlyAvailableDisplayTypes
        ).also {
            clientContext.storage.statsCollector.dbManager.daos.sync.onMessageUpdated(localMsg)
        }
    }

    /**
     * isSuccess false with a null localMessage means no local match; false with a message means
     * the content check stopped the update or the row update returned false.
     */
    data class UpdateMessageResult(
        val isSuccess: Boolean,
        val localMessage: Message2?,
        val newlyAvailableDisplayTypes: List<String>? = null // 里面放的是 display type
    )

    /**
     * 更新消息元数据
     */
    @JvmStatic
    fun updateMessageMetadata(
        clientContext: ClientContext,
        messageBody: MessageBody,
    ): UpdateMessageResult {
        /**
         * Unlike updateMessage, content_pb is neither checked nor copied, so metadata can be
         * applied to a message without new content.
         */
        val localMsg = findLocalMessage(clientContext, messageBody)
            ?: return UpdateMessageResult(false, null)

        return applyMessageUpdate(clientContext, localMsg, messageBody)
    }
}
