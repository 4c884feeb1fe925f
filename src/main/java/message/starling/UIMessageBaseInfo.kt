/*
 * Holds one chat message in the form the UI draws, built from history records, match records, SDK
 * messages, or as a local fake. Each factory in the companion fills the constructor. The
 * constructor's `init` then derives `riskInfo` from the `ext` and `localExt` maps, so risk data
 * always reflects the maps given at build time. Display helpers read flags from `ext`
 * (translation, visibility, localized display keys) and never change state. `pigeonUid` and
 * `riskInfo` are mutable body properties that sit outside the constructor, so `copy()`, `equals`
 * and `hashCode` ignore them.
 */
package message.starling

import android.content.Context
import api_model.HistoryMsg
import app.diagnostics.Ensure
import im.cs.data.HistoryMessage
import im.cs.data.MatchMessage
import im.message.MessageExtra
import im.message.RejectReason
import im.message.RiskInfo
import im.message.SenderRole
import chat3.Message2 as Message
import app.registry.ServiceRegistry as ServiceLocator
import pigeon.switchflow.PigeonHolder
import pigeon.service.PigeonUidBinder as IHistoryReadIndexService
import app.user.IRegionService
import app.chat.setting.RegionImSettings
import translation2.TranslationResult

/**
 * Passing `ext` without `baseExtInfo` derives it from `ext`; the factories pass both, always built
 * from the same map. `copy()` reruns `init`, so a `riskInfo` set afterwards is recomputed and
 * `pigeonUid` resets to null in the copy.
 */
data class UIMessageBaseInfo(
    val originMessage: Any? = null,
    //消息id
    val msgId: Long = 0,
    //幂等id
    val uuid: String = "",
    //消息发送方id
    val senderUid: String = "",
    //会话id
    val conversationId: String = "",
    //消息发送状态
    val sendStatus: Int = 0,
    //消息读取状态：0未读，1已读
    val readStatus: Int = 0,
    val msgType: Int = 0,
    val content: String = "",
    val translatedResult: TranslationResult? = null,
    val createdAt: Long = 0,
    val orderIndex: Long = 0,
    val isFake: Boolean = false,
    val ext: Map<String, String> = emptyMap(),
    private val localExt: Map<String, String> = emptyMap(),
    val baseExtInfo: MessageExtra = MessageExtra.fromMap(ext),

    val avatar: String = "",
    private val nickName: String = "",
    private val translatedExpand: Boolean = true
) {

    /**
     * Computed once on first read: the `ext` map as Gson JSON, or "" when the map is empty or
     * serialization throws.
     */
    val lazyContent: String by lazy {
        toJsonString(ext)
    }

    /**
     * The role checks read `senderRole` parsed from `ext`; `isExtTypeTwo` is the one that also
     * accepts role 4, and `buildRiskInfo` branches on it.
     */
    fun isExtTypeOne() = baseExtInfo.senderRole == 1

    fun isExtTypeTwo() =
        baseExtInfo.senderRole == 2 || isExtTypeFour()

    fun isExtTypeThree() = baseExtInfo.senderRole == 3

    fun isExtTypeFour() = baseExtInfo.senderRole == 4

    fun isTranslatedExpand(): Boolean {
        return translatedExpand
    }

    /**
     * Set by `init` and optionally overwritten by `createFake`; the accessors add no logic.
     */
    var riskInfo: RiskInfo? = null
        get() = field
        set(value) {
            field = value
        }


    /**
     * Set only through `withPigeonUid`, which mutates this instance in place.
     */
    var pigeonUid: String? = null
        private set

    /**
     * Runs after the constructor properties are assigned, so `buildRiskInfo` can read `ext`,
     * `localExt` and `baseExtInfo`.
     */
    init {
        riskInfo = buildRiskInfo()
    }


    /**
     * True only when a link was attached, i.e. on the reject-code branches or on the
     * "seller_im_policy_1" branches, and then only if the region settings returned a non-null
     * link.
     */
    fun hasRiskInfo(): Boolean {
        return riskInfo?.link != null
    }

    /**
     * Accepts exactly the two status values 5 and 2.
     */
    fun isSendFailedOrSent(): Boolean {
        return sendStatus == 5 || sendStatus == 2
    }

    fun isTranslated(): Boolean {
        return ext["a:translate_status"] == "2"
    }

    /**
     * Unlike `isTranslated`, which accepts only "2", any present value other than "0" counts here.
     */
    fun hasTranslateStatus(): Boolean {
        return ext["a:translate_status"] != null && ext["a:translate_status"] != "0"
    }

    // whether the message is visible
    fun isVisible(): Boolean {
        // A missing key falls back to "3", so messages without the key are visible; only "-1" and
        // "1" hide a message.
        val visibleValue = ext["visibility_type"] ?: "3"
        return visibleValue != "-1" && visibleValue != "1"
    }

    /**
     * Tries sources in order: conversation-list tag or greeting text, `starling_content_key`,
     * promotion purpose, card type, `new_starling_field`, `starling_field`, then raw `content`.
     * Each step is null-or-value, so the first non-null wins. Example: tag "Hi" with type "text"
     * and content "ok" gives "[Hi]ok"; with type "image" it gives "[Hi]".
     */
    fun getDisplayContent(context: Context): String {
        // The `return` inside the tag branch leaves `getDisplayContent` directly, because
        // `runCatching` and `let` are inline; the fallback chain below it is then skipped.
        val result = runCatching {
            (MessageStarlingKeyUtil.parseConversationListTag(context, ext["tag_starling_fields"] ?: "")
                ?: MessageStarlingKeyUtil.getGreetingText(context, ext["type"]))?.let { tag ->
                    return "[$tag]${if (ext["type"] in sequenceOf("text", "message_greeting_question", "message_greeting_question_answer", "card_greeting")) { content } else {""}}"
                }
                ?: MessageStarlingKeyUtil.getStarlingString(context, ext["starling_content_key"] ?: "")
                ?: ext["a:purpose"]?.takeIf { it == "promotion" }?.let {
                    MessageStarlingKeyUtil.getStarlingString(context, "im_message_chatlist_promotion")
                }
                ?: ext["type"]?.takeIf { it == "card" }?.let {
                    MessageStarlingKeyUtil.getStarlingString(context, "im_voucher_workbench_placeholder_voucher_card2")
                }
                ?: MessageStarlingKeyUtil.parseStarlingField(ext["new_starling_field"] ?: "", context)
                ?: MessageStarlingKeyUtil.parseCsKeyField(ext["starling_field"] ?: "", context)
                ?: content
        }
        // Any exception is reported, and the caller still gets raw `content`.
        result.exceptionOrNull()?.let { Ensure.reportThrowable(it) }
        return result.getOrDefault(content)
    }

    /**
     * Returns the same instance, not a copy, so every holder of this object sees the new value.
     */
    fun withPigeonUid(pigeonUid: String?): UIMessageBaseInfo {
        this.pigeonUid = pigeonUid
        return this
    }

    /**
     * Resolution order: a send-check code, then `risk_notice_type`, then a server notice text. The
     * first branch that yields a result returns it.
     */
    private fun buildRiskInfo(): RiskInfo? {
        ServiceLocator.get(
            IRegionService::class.java,
            "com/selralin/seller/business/user/service/IRegionService"
        ).getCurrentRegion()

        var errorMsg: String? = null
        var errorCode: String? = null
        if (isExtTypeTwo()) {
            // Roles 2 and 4 look first at the local map.
            errorCode = localExt["s:send_response_check_code"]
            errorMsg = localExt["s:send_response_extra_msg"]
        }

        // A null, empty or "0" code counts as no code, so the server `ext` map is consulted
        // instead. Example: local code "0" with ext code "7" uses "7" and ext's message.
        if (errorCode == null || errorCode.isEmpty() || errorCode == "0") {
            errorCode = ext["s:send_response_check_code"]
            errorMsg = ext["s:send_response_extra_msg"]
        }
        // Any real code ends the method here, so the notice-type and notice-text branches below
        // never run for it.
        if (errorCode != null && errorCode.isNotEmpty() && errorCode != "0") {
            if (errorCode == RejectReason.REJECT_IMSDK.getValue()) {
                // The four reject reasons here all produce the same key string with the region's
                // first settings value as link.
                val policyLink = RegionImSettings.getRegionFirstValue()
                return RiskInfo("seller_im_policy_5", errorCode, policyLink)
            }
            else if (errorCode == RejectReason.REJECT_SHARK.getValue()) {
                val policyLink = RegionImSettings.getRegionFirstValue()
                return RiskInfo("seller_im_policy_5", errorCode, policyLink)
            }
            else if (errorCode == RejectReason.REJECT_PRIVACY.getValue()) {
                val policyLink = RegionImSettings.getRegionFirstValue()
                return RiskInfo("seller_im_policy_5", errorCode, policyLink)
            }
            // 敏感词
            else if (errorCode == RejectReason.REJECT_BLACK_WORD.getValue()) {
                val policyLink = RegionImSettings.getRegionFirstValue()
                return RiskInfo("seller_im_policy_5", errorCode, policyLink)
            } else if (errorCode == RejectReason.REJECT_NO_TIP.getValue()) {
                // These two reasons carry only the code, with no key or link, so `hasRiskInfo` is
                // false for them.
                return RiskInfo(checkCode = errorCode)
            } else if (errorCode == RejectReason.REJECT_DOUBLE_CHECK.getValue()) {
                return RiskInfo(checkCode = errorCode)
            }
            // unknown check codes carry no risk info
            return null
        }

        // The two sender-side cases mirror each other: the role that gets the linked
        // "seller_im_policy_1" for fraudster notices gets "seller_im_policy_2" for victim notices,
        // and the reverse. Roles other than 1, 2 and 4 fall through.
        val riskType = ext["risk_notice_type"]
        if (riskType == SenderRole.SENDER_FRAUDSTER.getValue()) {
            if (isExtTypeTwo())
                return RiskInfo(
                    starling = "seller_im_policy_1",
                    link = RegionImSettings.getRegionSecondValue()
                )
            else if (isExtTypeOne())
                return RiskInfo(starling = "seller_im_policy_2")
        } else if (riskType == SenderRole.SENDER_VICTIM.getValue()) {
            if (isExtTypeTwo()) {
                return RiskInfo(starling = "seller_im_policy_2")
            } else if (isExtTypeOne())
                return RiskInfo(
                    starling = "seller_im_policy_1",
                    link = RegionImSettings.getRegionSecondValue()
                )
        }

        //兜底，如果服务端ext是友好提示，就直接显示文案
        val noticeType = ext["s:notice_type"]
        val errorTitle = ext["s:notice_text"]
        // Skipped for roles 2 and 4. Both the notice type and the text must be present; the text
        // itself becomes the `starling` value.
        if (!isExtTypeTwo() && errorTitle != null && noticeType != null) {
            return RiskInfo(starling = errorTitle)
        }

        return null
    }

    /**
     * Called only by `lazyContent`.
     */
    private fun toJsonString(map: Map<String, String>): String {
        var str = ""
        try {
            if (!map.isEmpty()) {
                str = PigeonHolder.pigeonDepend.getGson().gson.toJson(map)
            }
        } catch (e: Exception) {
            //nothing to do
        }
        return str
    }

    /**
     * Compares a chosen field set: `originMessage`, `baseExtInfo`, `riskInfo`, `pigeonUid` and all
     * `ext`/`localExt` keys except the send-check code are ignored. Two messages differing only in
     * other `ext` keys are therefore equal.
     */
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
     * Mixes exactly the fields `equals` compares, in the usual 31-multiplier pattern, so equal
     * instances hash alike.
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
        // A missing check code contributes 0, matching `equals`, where null equals null.
        result = 31 * result + (ext["s:send_response_check_code"]?.hashCode() ?: 0)
        result = 31 * result + (localExt["s:send_response_check_code"]?.hashCode() ?: 0)
        return result
    }


    /**
     * Named companion, so factories are called as `UIMessageBaseInfo.createFake(...)` and similar.
     */
    companion object FACTORY {

        /**
         * msgId is the current time, not timeStamp, so two fakes made in the same millisecond
         * share an id. The uuid gains a "_fake" suffix, and isFake is passed as true.
         */
        fun createFake(
            uuid: String,
            conversationId: String,
            content: String,
            timeStamp: Long = System.currentTimeMillis(),
            riskInfo: RiskInfo? = null
        ): UIMessageBaseInfo {
            // `createdAt` and `orderIndex` use `timeStamp`, so the caller controls where the fake
            // sorts, while `msgId` does not.
            val now = System.currentTimeMillis()
            return UIMessageBaseInfo(
                msgId = now,
                uuid = "${uuid}_fake",
                senderUid = "",
                conversationId = conversationId,
                isFake = true,
                content = content,
                createdAt = timeStamp,
                orderIndex = timeStamp,
                sendStatus = 2,
                msgType = 1000,
                readStatus = 1
            ).apply {
                // A null argument keeps the value `init` computed from the fake's empty maps.
                riskInfo?.let { this.riskInfo = it }
            }
        }

        /**
         * Marks a message read when the value the service stores for the conversation is at least
         * the message's index. Example: stored 10 with index "8" is read, and "12" is unread. An
         * unparsable index becomes -1, so it counts as read whenever the stored value is at least
         * -1.
         */
        private fun isReadFromHistoryMsg(msg: HistoryMsg, convId: String): Boolean {
            return ServiceLocator.get(
                IHistoryReadIndexService::class.java,
                "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService"
            ).getPigeonUid(convId) >= (msg.indexInConversation.toLongOrNull() ?: -1L)
        }

        fun fromHistoryMsg(
            msg: HistoryMsg?,
            conversationId: String
        ): UIMessageBaseInfo {
            // A null message yields a default instance with msgId 0 and empty ids rather than
            // null.
            return msg?.let {
                // `msgId` is the parsed server id, or 0 if it is not numeric, while `uuid` keeps
                // the raw string. `orderIndex` mirrors `createdAt`.
                UIMessageBaseInfo(
                    originMessage = it,
                    msgId = it.serverMessageId.toLongOrNull() ?: 0L,
                    uuid = it.serverMessageId,
                    senderUid = it.messageBody.sender,
                    conversationId = conversationId,
                    isFake = false,
                    content = it.messageBody.content,
                    createdAt = it.messageBody.createTime.toLongOrNull() ?: 0L,
                    orderIndex = it.messageBody.createTime.toLongOrNull() ?: 0L,
                    sendStatus = 2,
                    msgType = it.messageBody.msgType.toInt(),
                    readStatus = if (isReadFromHistoryMsg(it, conversationId)) 1 else 0,
                    ext = it.messageBody.ext ?: emptyMap(),
                    localExt = emptyMap(),
                    baseExtInfo = MessageExtra.fromMap(
                        it.messageBody.ext ?: emptyMap()
                    )
                )
            } ?: fun(): UIMessageBaseInfo { return UIMessageBaseInfo() }()
        }

        private fun isReadFromHistory(msg: HistoryMessage, convId: String): Boolean {
            return ServiceLocator.get(
                IHistoryReadIndexService::class.java,
                "com/selralin/seller/business/pigeon/service/IHistoryReadIndexService"
            ).getPigeonUid(convId) >= (msg.indexInConversation.toLongOrNull() ?: -1L)
        }

        /**
         * Same mapping and null handling as `fromHistoryMsg`, for the `HistoryMessage` type, with
         * its own read check.
         */
        fun fromHistoryMessage(
            msg: HistoryMessage?,
            conversationId: String
        ): UIMessageBaseInfo {
            return msg?.let {
                UIMessageBaseInfo(
                    originMessage = it,
                    msgId = it.serverMessageId.toLongOrNull() ?: 0L,
                    uuid = it.serverMessageId,
                    senderUid = it.messageBody.sender,
                    conversationId = conversationId,
                    isFake = false,
                    content = it.messageBody.content,
                    createdAt = it.messageBody.createTime.toLongOrNull() ?: 0L,
                    orderIndex = it.messageBody.createTime.toLongOrNull() ?: 0L,
                    sendStatus = 2,
                    msgType = it.messageBody.msgType.toInt(),
                    readStatus = if (isReadFromHistory(it, conversationId)) 1 else 0,
                    ext = it.messageBody.ext ?: emptyMap(),
                    localExt = emptyMap(),
                    baseExtInfo = MessageExtra.fromMap(
                        it.messageBody.ext ?: emptyMap()
                    )
                )
            } ?: fun(): UIMessageBaseInfo { return UIMessageBaseInfo() }()
        }

        /**
         * Match records carry no ext map, so `ext`, `localExt` and `baseExtInfo` are all built
         * from empty maps. `readStatus` is always 0 here, and no read-index lookup happens.
         */
        fun fromMatchMessage(
            msg: MatchMessage?,
            conversationId: String
        ): UIMessageBaseInfo {
            return msg?.let {
                UIMessageBaseInfo(
                    originMessage = it,
                    msgId = it.serverMsgId.toLongOrNull() ?: 0L,
                    uuid = it.serverMsgId,
                    senderUid = it.sender,
                    conversationId = conversationId,
                    isFake = false,
                    content = it.content,
                    createdAt = it.createTime.toLongOrNull() ?: 0L,
                    orderIndex = it.createTime.toLongOrNull() ?: 0L,
                    sendStatus = 2,
                    msgType = it.msgType,
                    readStatus = 0,
                    ext = emptyMap(),
                    localExt = emptyMap(),
                    baseExtInfo = MessageExtra.fromMap(
                        emptyMap()
                    )
                )
            } ?: fun(): UIMessageBaseInfo { return UIMessageBaseInfo() }()
        }

        /**
         * Unlike the other factories, this one takes `sendStatus`, `readStatus` and both ext maps
         * straight from the SDK message. `uuid` is `localKey`, `orderIndex` is `size`, and there
         * is no null path.
         */
        fun fromSdkMessage(message: Message): UIMessageBaseInfo {
            return UIMessageBaseInfo(
                originMessage = message,
                msgId = message.serverId,
                uuid = message.localKey,
                senderUid = message.sender,
                conversationId = message.conversationId,
                isFake = false,
                content = message.content,
                createdAt = message.createTime,
                orderIndex = message.size,
                sendStatus = message.status,
                msgType = message.type,
                readStatus = message.readStatus,
                ext = message.extras,
                localExt = message.localExtras,
                baseExtInfo = MessageExtra.fromMap(
                    message.extras
                )
            )
        }
    }

}
