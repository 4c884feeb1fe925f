/*
 * Turns chat messages from several sources (live SDK messages, two kinds of history records and
 * match results) into one UI model that the conversation screen can compare and render. Each
 * companion factory maps source fields into the constructor. Construction itself works out the
 * risk notice from the ext and local ext maps and the sender role parsed into baseExtInfo. The
 * role and status helpers read baseExtInfo and ext keys, while getDisplayContent turns ext hints
 * into a preview string through the text resolver. Two fields sit outside the constructor:
 * translatedText, set in place by withTranslatedText, and riskNotice, which fake() may overwrite;
 * neither takes part in equals or hashCode, and copy() resets both.
 */
package com.selralin.seller.business.chatting.conversation_detail.model.message.base

import android.content.Context
import api_model.HistoryMsg
import chatmessage.ChatMessage
import chatsdk.ChatSdk
import com.bytedance.tts.pigeon.model.BaseMessageExtra
import im.cs.data.HistoryMessage
import im.cs.data.MatchMessage
import kotlin.Result
import logging.Logger2
import messageread.MessageReadUtils
import noticepolicy.NoticePolicy
import pigeonservice.IHistoryReadIndexService
import risknotice.RejectReason
import risknotice.RiskNotice
import risknotice.RiskNoticeType
import app.registry.ServiceRegistry as ServiceLocator
import starling.StarlingTextResolver
import translation.TranslatedResult
import app.user.IRegionService

/**
 * baseExtInfo defaults to parsing ext, so a caller that passes only ext still gets a matching
 * sender role; the factories pass it explicitly, built from the same map.
 */
data class UIMessageBaseInfo(
    val originMessage: Any? = null,
    val msgId: Long = 0,
    val uuid: String = "",
    val senderUid: String = "",
    val conversationId: String = "",
    val sendStatus: Int = 0,
    val readStatus: Int = 0, // 0: unread, 1: read
    val msgType: Int = 0,
    val content: String = "",
    // null -> not translated, NotNull -> translated
    val translatedResult: TranslatedResult? = null,
    val createdAt: Long = 0,
    val orderIndex: Long = 0,
    val isFake: Boolean = false,
    val ext: Map<String, String> = mapOf(),
    val localExt: Map<String, String> = mapOf(),
    val baseExtInfo: BaseMessageExtra = BaseMessageExtra.create(ext),
    val avatar: String = "",
    val nickName: String = "",
    val translatedExpand: Boolean = true,
) {

    /**
     * Not a constructor property, so copy() sets it back to null and equals ignores it; only
     * withTranslatedText assigns it.
     */
    var translatedText: String? = null
        private set

    /**
     * Runs during construction, after every constructor property is assigned, so buildNotice can
     * read ext, localExt and baseExtInfo; copy() runs it again, which discards any value assigned
     * afterwards.
     */
    var riskNotice: RiskNotice? = buildNotice()

    /**
     * Serialised once on first access and then cached; an empty ext or a serialisation error gives
     * "" rather than null.
     */
    val lazyText: String? by lazy {
        ext.mapToJson()
    }

    private fun Map<String, String>.mapToJson(): String {
        return try {
            if (isNotEmpty()) {
                ChatSdk.getDepend().getGson().get().toJson(this)
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Takes the first matching source in a fixed order: a non-zero send check code, then
     * risk_notice_type, then a notice text. A non-zero code always ends the search, so a code that
     * matches none of the six reject reasons returns null even when risk_notice_type is set.
     */
    private fun buildNotice(): RiskNotice? {
        ServiceLocator.getService(IRegionService::class.java, "com/selralin/seller/business/user/service/IRegionService")
            .getRegionInfo().getRegion()
        var checkCode: String? = null
        var extraMsg: String? = null
        // the local ext of a seller message takes precedence over its ext
        if (isSellerMessage()) {
            checkCode = localExt["s:send_response_check_code"]
            extraMsg = localExt["s:send_response_extra_msg"]
        }
        // Because of this fallback, a seller message with "0" or no code in localExt but a
        // non-zero code in ext still uses the ext code; non-seller messages only ever read ext.
        if (checkCode.isNullOrEmpty() || checkCode == "0") {
            checkCode = ext["s:send_response_check_code"]
            extraMsg = ext["s:send_response_extra_msg"]
        }
        if (!checkCode.isNullOrEmpty() && checkCode != "0") {
            // Four reject reasons share the same policy key and the rejected policy; the no-tip
            // and double-check reasons carry only the code.
            return when {
                checkCode == RejectReason.REJECT_IMSDK.code -> {
                    RiskNotice("seller_im_policy_5", checkCode, NoticePolicy.rejected())
                }
                checkCode == RejectReason.REJECT_SHARK.code -> {
                    RiskNotice("seller_im_policy_5", checkCode, NoticePolicy.rejected())
                }
                checkCode == RejectReason.REJECT_PRIVACY.code -> {
                    RiskNotice("seller_im_policy_5", checkCode, NoticePolicy.rejected())
                }
                checkCode == RejectReason.REJECT_BLACK_WORD.code -> {
                    RiskNotice("seller_im_policy_5", checkCode, NoticePolicy.rejected())
                }
                checkCode == RejectReason.REJECT_NO_TIP.code -> {
                    RiskNotice(checkCode = checkCode)
                }
                checkCode == RejectReason.REJECT_DOUBLE_CHECK.code -> {
                    RiskNotice(checkCode = checkCode)
                }
                else -> {
                    null
                }
            }
        }
        // The fraudster and victim types swap which of policy_1 and policy_2 a seller-side message
        // or a system-sent message gets; other roles, such as auto replies, fall through to the
        // notice-text check.
        val noticeTypeLux = ext["risk_notice_type"]
        if (noticeTypeLux == RiskNoticeType.SENDER_FRAUDSTER.value) {
            if (isSellerMessage()) {
                return RiskNotice("seller_im_policy_1", policy = NoticePolicy.riskWarning())
            } else if (isSystemSender()) {
                return RiskNotice("seller_im_policy_2")
            }
        } else if (noticeTypeLux == RiskNoticeType.SENDER_VICTIM.value) {
            if (isSellerMessage()) {
                return RiskNotice("seller_im_policy_2")
            } else if (isSystemSender()) {
                return RiskNotice("seller_im_policy_1", policy = NoticePolicy.riskWarning())
            }
        }
        val noticeType = ext["s:notice_type"]
        val noticeText = ext["s:notice_text"]
        // Only non-seller messages get a notice built from the text, and only when both keys are
        // present; the type value must exist but is not otherwise used.
        if (!isSellerMessage() && noticeText != null && noticeType != null) {
            return RiskNotice(noticeText = noticeText)
        }
        return null
    }

    /**
     * Across these helpers, role 1 is system, 2 seller, 3 auto reply and 4 bot.
     */
    fun isSystemSender(): Boolean {
        return baseExtInfo.senderRole == 1
    }

    fun isSellerMessage(): Boolean {
        // Bot messages (role 4) count as seller messages, so they follow the seller rules in
        // buildNotice.
        return baseExtInfo.senderRole == 2 || isBotMessage()
    }

    fun hasNoticeText(): Boolean {
        return riskNotice?.noticeText != null
    }

    fun isSendBlocked(): Boolean {
        return sendStatus == 5 || sendStatus == 2
    }

    fun isBotMessage(): Boolean {
        return baseExtInfo.senderRole == 4
    }

    fun isAutoReply(): Boolean {
        return baseExtInfo.senderRole == 3
    }

    /**
     * Only status "2" counts as translated. hasTranslateStatus accepts any present value other
     * than "0", so "1" has a status but is not translated.
     */
    fun isTranslated(): Boolean {
        val translateStatus = ext["a:translate_status"]
        return translateStatus == "2"
    }

    fun hasTranslateStatus(): Boolean {
        val translateStatus = ext["a:translate_status"]
        return translateStatus != null && translateStatus != "0"
    }

    fun isVisible(): Boolean {
        // A missing visibility_type defaults to "3", so messages without the key are visible; only
        // "-1" and "1" hide a message.
        val visibility = (ext["visibility_type"] ?: "3")
        return visibility != "-1" && visibility != "1"
    }

    /**
     * Changes this instance and returns it rather than a copy, so every holder of the reference
     * sees the text; equals ignores the field, so equality checks will not detect the change.
     */
    fun withTranslatedText(translatedText: String?): UIMessageBaseInfo {
        this.translatedText = translatedText
        return this
    }

    // Compares the displayed fields; of the ext maps only the send check code counts.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIMessageBaseInfo) return false
        if (msgId != other.msgId) return false
        if (uuid != other.uuid) return false
        if (senderUid != other.senderUid) return false
        if (conversationId != other.conversationId) return false
        if (sendStatus != other.sendStatus) return false
        if (readStatus != other.readStatus) return false
        if (msgType != other.msgType) return false
        if (content != other.content) return false
        if (createdAt != other.createdAt) return false
        if (avatar != other.avatar) return false
        if (nickName != other.nickName) return false
        if (isFake != other.isFake) return false
        if (orderIndex != other.orderIndex) return false
        if (translatedResult != other.translatedResult) return false
        if (translatedExpand != other.translatedExpand) return false
        if (ext["s:send_response_check_code"] != other.ext["s:send_response_check_code"]) return false
        if (localExt["s:send_response_check_code"] != other.localExt["s:send_response_check_code"]) return false
        return true
    }

    /**
     * Mixes the same fields as equals in the 31-multiplier style, so equal instances hash equally;
     * a missing check code contributes 0.
     */
    override fun hashCode(): Int {
        var result = msgId.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + senderUid.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + sendStatus
        result = 31 * result + readStatus
        result = 31 * result + msgType
        result = 31 * result + content.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + isFake.hashCode()
        result = 31 * result + orderIndex.hashCode()
        result = 31 * result + (translatedResult?.hashCode() ?: 0)
        result = 31 * result + translatedExpand.hashCode()
        result = 31 * result + (ext["s:send_response_check_code"]?.hashCode() ?: 0)
        result = 31 * result + (localExt["s:send_response_check_code"]?.hashCode() ?: 0)
        return result
    }

    companion object {

        /**
         * Builds a local placeholder whose uuid ends in "_fake" and whose orderIndex equals
         * createdAt, so it sorts by creation time. Its ext maps are empty, so buildNotice yields
         * null and the only notice it can have is the one passed in.
         */
        fun fake(
            uuid: String,
            conversationId: String,
            content: String,
            createdAt: Long = System.currentTimeMillis(),
            riskNotice: RiskNotice? = null,
        ): UIMessageBaseInfo {
            // msgId comes from the clock, so fakes made in the same millisecond share an id while
            // their uuids follow the uuid argument.
            val uiMessageBaseInfo = UIMessageBaseInfo(
                msgId = System.currentTimeMillis(),
                uuid = "${uuid}_fake",
                conversationId = conversationId,
                isFake = true,
                sendStatus = 2,
                readStatus = 1,
                msgType = 1000,
                content = content,
                createdAt = createdAt,
                orderIndex = createdAt,
            )
            if (riskNotice != null) {
                uiMessageBaseInfo.riskNotice = riskNotice
            }
            return uiMessageBaseInfo
        }

        /**
         * Read state comes from MessageReadUtils and send status from the message's msgStatus;
         * baseExtInfo is rebuilt from the same ext, which matches the default.
         */
        fun ChatMessage.toUIMessage(): UIMessageBaseInfo {
            return UIMessageBaseInfo(
                originMessage = this,
                msgId = this.msgId,
                uuid = this.uuid,
                senderUid = this.sender.toString(),
                conversationId = this.conversationId,
                readStatus = if (MessageReadUtils.isRead(this)) 1 else 0,
                msgType = this.msgType,
                content = this.content,
                createdAt = this.createdAt,
                orderIndex = this.orderIndex,
                ext = this.ext,
                localExt = this.localExt,
                sendStatus = this.msgStatus,
                baseExtInfo = BaseMessageExtra.create(this.ext)
            )
        }

        // --- HistoryMsg, history message ---

        private fun isHistoryMsgRead(historyMsg: HistoryMsg, conversationId: String) : Boolean {
            val readIndex = ServiceLocator.getService(
                IHistoryReadIndexService::class.java,
                "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService"
            ).getReadIndex(conversationId)
            // With a numeric index, a message counts as read once the conversation's read index
            // has reached it: read index 40 against index "42" is unread, and against "40" is
            // read. A non-numeric index becomes -1, so it counts as read whenever the read index
            // is at least -1.
            return readIndex >= (historyMsg.index.toLongOrNull() ?: -1L)
        }

        /**
         * A null input yields a default instance with zero and empty fields. msgId is parsed as a
         * number with 0 as the fallback, while uuid keeps the raw string, so uuid still tells
         * messages apart when the id is not numeric. createdAt and orderIndex both come from
         * createTime, and sendStatus is fixed at 2.
         */
        fun toUIMessage(historyMsg: HistoryMsg?, conversationId: String): UIMessageBaseInfo {
            return if (historyMsg == null) {
                UIMessageBaseInfo()
            } else {
                val ext = historyMsg.body.ext ?: mapOf()
                UIMessageBaseInfo(
                    originMessage = historyMsg,
                    msgId = historyMsg.msgId.toLongOrNull() ?: 0,
                    uuid = historyMsg.msgId,
                    senderUid = historyMsg.body.sender,
                    conversationId = conversationId,
                    sendStatus = 2,
                    readStatus = if (isHistoryMsgRead(historyMsg, conversationId)) 1 else 0,
                    msgType = historyMsg.body.msgType.toInt(),
                    createdAt = historyMsg.body.createTime.toLongOrNull() ?: 0,
                    orderIndex = historyMsg.body.createTime.toLongOrNull() ?: 0,
                    ext = ext,
                    content = historyMsg.body.content,
                    baseExtInfo = BaseMessageExtra.create(historyMsg.body.ext ?: mapOf()),
                )
            }
        }

        // --- MatchMessage ---

        fun toUIMessage(message: MatchMessage?, conversationId: String): UIMessageBaseInfo {
            // Match results carry no ext, so no risk notice can be derived and baseExtInfo is
            // built from an empty map; readStatus is always 0.
            return if (message == null) {
                UIMessageBaseInfo()
            } else {
                UIMessageBaseInfo(
                    originMessage = message,
                    msgId = message.msgId.toLongOrNull() ?: 0,
                    uuid = message.msgId,
                    senderUid = message.sender,
                    conversationId = conversationId,
                    sendStatus = 2,
                    readStatus = 0,
                    msgType = message.msgType,
                    createdAt = message.createTime.toLongOrNull() ?: 0,
                    orderIndex = message.createTime.toLongOrNull() ?: 0,
                    ext = mapOf(),
                    content = message.content,
                    baseExtInfo = BaseMessageExtra.create(mapOf()),
                )
            }
        }

        /**
         * Applies the same read-index rule as isHistoryMsgRead to the other history type,
         * including the -1 fallback for a non-numeric index.
         */
        private fun isHistoryMessageRead(historyMessage: HistoryMessage, conversationId: String) : Boolean {
            val readIndex = ServiceLocator.getService(
                IHistoryReadIndexService::class.java,
                "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService"
            ).getReadIndex(conversationId)
            return readIndex >= (historyMessage.index.toLongOrNull() ?: -1L)
        }

        /**
         * Mirrors the HistoryMsg mapping field for field, including the null default and the fixed
         * send status of 2.
         */
        fun toUIMessage(message: HistoryMessage?, conversationId: String): UIMessageBaseInfo {
            return if (message == null) {
                UIMessageBaseInfo()
            } else {
                val ext = message.body.ext ?: mapOf()
                UIMessageBaseInfo(
                    originMessage = message,
                    msgId = message.msgId.toLongOrNull() ?: 0,
                    uuid = message.msgId,
                    senderUid = message.body.sender,
                    conversationId = conversationId,
                    sendStatus = 2,
                    readStatus = if (isHistoryMessageRead(message, conversationId)) 1 else 0,
                    msgType = message.body.msgType.toInt(),
                    createdAt = message.body.createTime.toLongOrNull() ?: 0,
                    orderIndex = message.body.createTime.toLongOrNull() ?: 0,
                    ext = ext,
                    content = message.body.content,
                    baseExtInfo = BaseMessageExtra.create(message.body.ext ?: mapOf()),
                )
            }
        }
    }

    /**
     * Tries sources in order and returns the first one the resolver resolves: tag fields or type
     * text (bracketed), the content key, the promotion and card placeholders, the new and old
     * field keys, and finally the raw content. runCatching is inline, so each return inside it
     * leaves the whole method; any thrown exception is logged and the raw content is returned.
     */
    fun getDisplayContent(context: Context): String {
        return Result.runCatching {
            val starlingField = ext["tag_starling_fields"] ?: ""
            var result = StarlingTextResolver.getTagFieldsText(context, starlingField)
            if (result == null) {
                result = StarlingTextResolver.getTypeText(context, ext["type"])
            }
            if (result != null) {
                // If the type resolves to "Text" and the type is "text" with content "hi", the
                // result is "[Text]hi"; types outside this list show only the bracketed label.
                return "[$result]" + if (ext["type"] in listOf("text", "message_greeting_question", "message_greeting_question_answer", "card_greeting")) content else ""
            }
            val starlingContentKey = ext["starling_content_key"] ?: ""
            result = StarlingTextResolver.getString(context, starlingContentKey)
            if (result != null) {
                return result
            }
            if (ext["a:purpose"] == "promotion") { // promotion
                result = StarlingTextResolver.getString(context, "im_message_chatlist_promotion")
                if (result != null) {
                    return result
                }
            }
            if (ext["type"] == "card") {
                result = StarlingTextResolver.getString(context, "im_voucher_workbench_placeholder_voucher_card2")
                if (result != null) {
                    return result
                }
            }
            val newStarlingField = ext["new_starling_field"] ?: ""
            result = StarlingTextResolver.getStarlingText(newStarlingField, context)
            if (result != null) {
                return result
            }
            val oldStarlingField = ext["starling_field"] ?: ""
            result = StarlingTextResolver.getStarlingText(oldStarlingField, context)
            if (result != null) {
                return result
            }
            return@runCatching content
        }
            .getOrElse {
                Logger2.logException(it)
                content
            }
    }

}
