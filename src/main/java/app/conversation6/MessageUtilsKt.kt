/*
 * Message helpers that attach a local image or video as the single attachment of a type-1000
 * message and classify messages by type or error code. They also decide whether the message's
 * receiver is among its read recipients. findRecipients walks the conversation's members through
 * GecPigeonHolder's client to build a read-uid list. isReceiverInList then trims that list of the
 * conversation settings' timestamp and the sender before looking up receiver_id or the peer.
 */
package app.conversation6

import android.text.TextUtils
import im.pigeon.api.ConversationMember
import im.pigeon.api.ReadUidProvider
import chat3.Message2 as Message
import gec.pigeon.GecPigeonHolder
import im.message.impl.AttachmentData
import java.io.File

/**
 * 注: 此方法必须在消息体的其他参数填充后再调用
 * 图片和视频是同一种消息类型，唯一区别是附件类型不同
 * @param imagePath    图片路径
 * @param extKeyAndValue 附件对应的键值对
 * @return 消息体
 */
fun Message.attachImage(imagePath: String, extKeyAndValue: Map<String, String>): Message {
    // Sets the type even when the image is remote and no attachment follows; image and video share
    // this type (the custom type 1000 that the page's image and video cards and the recommendations
    // read with the extra's "type") and differ only in attachment.
    type = 1000
    var realPath = imagePath
    // Any path containing "http" is treated as remote and gets no attachment, while the type set
    // above stays.
    if (imagePath.contains("http")) {
        // 网络图片不添加附件
        return this
    } else if (imagePath.contains("file://")) {
        realPath = imagePath.substringAfter("file://")
    }
    val file = File(realPath)
    AttachmentData().apply {
        this.type = "jpg"
        // File.length() returns 0 for a missing file, so the length is 0 rather than an error.
        length = file.length()
        localPath = file.path
        // Named after the message's localKey, which is why this must run after the message is
        // filled.
        name = this@attachImage.localKey
        mimeType = "image/jpeg"
        url = "media"
        // Caller pairs are merged over the attachment's existing extras, and the caller's value
        // wins on an equal key.
        extras = extras + extKeyAndValue
    }.let { attachments = listOf(it) }
    return this
}

/**
 * 注: 此方法必须在消息体的其他参数填充后再调用
 * 图片和视频是同一种消息类型，唯一区别是附件类型不同
 * @param videoFile        视频文件
 * @param extKeyAndValue   视频对应的键值对
 * @return             消息体
 */
fun Message.attachVideo(videoFile: File, extKeyAndValue: Map<String, String>): Message {
    // The custom type 1000 of attachImage: the page's video card (VideoMessageFactory) reads it.
    type = 1000
    AttachmentData().apply {
        this.type = "mp4"
        name = this@attachVideo.localKey
        // Sets the message's own duration to 0, not a field of the attachment.
        this@attachVideo.duration = 0L
        length = videoFile.length()
        localPath = videoFile.path
        this.mimeType = "video/mp4"
        this.url = "media"
        extras = extras + extKeyAndValue
    }.let { attachments = listOf(it) }
    return this
}

/**
 * 计算消息的通知接收者和已读接收者, uid均为long类型
 */
private fun findRecipients(msg: Message): ReadUidProvider? {
    // Null comes back when the client isn't running, for one's own, deleted or conversation-less
    // messages, and when no member map is cached.
    if (!GecPigeonHolder.gecPigeon.pigeonIMClient.isRunning()) {
        return null
    }
    // 自己的消息不处理
    if (msg.sender == GecPigeonHolder.gecPigeon.pigeonIMClient.getBridge().getUid().toString()) {
        return null
    }
    // 无效消息或没有会话id的消息不处理
    if (msg.deleted != 0 || TextUtils.isEmpty(msg.conversationId)) {
        return null
    }
    // 获取会话成员
    val conversationMemberTbMap = GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationMemberCache
        .getMemberMap(msg.conversationId)
        ?: return null
    val noticeRecipients = ArrayList<Long>()
    val marksRecipients = ArrayList<Long>()
    val readRecipients = ArrayList<Long>()
    val conversation = GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationService
        .getConversation(msg.conversationId)
    // 优先使用会话中的成员列表，否则使用会话成员表
    if (conversation?.memberIds2?.isNullOrEmpty() == false) {
        readRecipients.addAll(conversation.memberIds2)
    } else {
        readRecipients.addAll(conversationMemberTbMap.keys)
    }
    // 移除自己
    readRecipients.remove(GecPigeonHolder.gecPigeon.pigeonIMClient.getBridge().getUid())
    // 遍历会话成员，得到需要通知的接收者和需要排除的已读接收者
    for (uid in readRecipients) {
        // A uid missing from the cache gets a member with last read index 0, so with a positive
        // timestamp it lands in neither list.
        val userInfo = GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationMemberCache
            .getMemberMap(msg.conversationId)
            ?.get(uid)
            ?: object : ConversationMember {
                override fun getMemberUid(): Long {
                    return 0
                }

                override fun getLastReadIndex(): Long {
                    return 0
                }
            }

        // 已标记的会话中，已读位置晚于该消息的成员
        if (msg.timestamp < userInfo.getLastReadIndex() && conversation != null && conversation.isMarked) {
            marksRecipients.add(uid)
        }

        // A locally indexed message needs the member strictly past it, while otherwise reaching it
        // counts: last read index 10 against timestamp 10 is noticed only in the else branch.
        if ("1" == msg.localExtras["s:message_index_is_local"]) {
            if (userInfo.getLastReadIndex() > msg.timestamp) {
                noticeRecipients.add(uid)
            }

        } else {
            if (userInfo.getLastReadIndex() >= msg.timestamp) {
                noticeRecipients.add(uid)
            }
        }
    }

    // 过滤掉不需要发送未读数的用户
    readRecipients.removeAll(marksRecipients)

    // A sender id that is not a number is passed as 0.
    return GecPigeonHolder.gecPigeon.pigeonDepend.getNetworkClient().buildReadUidList(
        noticeRecipients.toMutableList<Long?>(), readRecipients, msg.conversationId, msg.serverId,
        msg.sender.toLongOrNull() ?: 0L
    )
}

/**
 * 判断接收者是否在已读接收者列表中
 */
fun Message.isReceiverInList(): Boolean {
    // Null when findRecipients bails out, and every lookup below then yields false.
    val readRecipients = findRecipients(this)
    if (conversationId == null) {
        return false
    }
    val conversation = GecPigeonHolder.gecPigeon.pigeonIMClient.getComponents().conversationService.getConversation(conversationId)
    val cInitialType = conversation?.settings?.timestamp
    // 去除会话设置中的标识
    (readRecipients?.getReadUids() as? MutableList<Long?>)?.remove(cInitialType)
    // 去除发送者本身
    (readRecipients?.getReadUids() as? MutableList<Long?>)?.remove(sender.toLongOrNull())
    // When extras carry a numeric receiver_id, that alone decides the result, and the peer id is
    // only the fallback.
    extras["receiver_id"]?.toLongOrNull()?.let {
        return readRecipients?.getReadUids()?.contains(it) ?: false
    }
    // Null when there is no conversation or the peer id isn't numeric.
    val peerId = conversation?.let {
        it.getPeerId().toLongOrNull()
    }
    return peerId != null && readRecipients != null && readRecipients.getReadUids().contains(peerId)
}

/**
 * 是否通话消息
 */
fun Message?.isCallType(): Boolean {
    if (this == null) {
        return false
    }
    // Types 5 and 2 count as calls, and a null message never does.
    return type == 5 || type == 2
}

/**
 * 是否平台通知消息
 */
fun Message?.isPlatformNoticeType(): Boolean {
    if (this == null) {
        return false
    }
    // Only error codes 1004 and 1005 mark a platform notice, and a null message never is one.
    return errorCode == 1004 ||
            errorCode == 1005
}
