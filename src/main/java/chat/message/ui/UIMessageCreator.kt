/*
 * Turns raw conversation messages into the display cards of a chat list. Each message is matched
 * against an ordered list of factories; filtered messages are dropped and unmatched ones become a
 * not-supported card. The resulting list then goes through a fixed pipeline: duplicate start and
 * end markers are removed, date dividers are inserted, the current conversation gets a history
 * divider, and flagged messages get a notice in front of them. createUiMessages is the only public
 * entry, and the divider gap plus the factory list are shared by every call.
 */
package chat.message.ui

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import cardmessage.EndMarkerMessage
import app.chat.message.GoodsCardMessageFactory
import cardmessage.ImageMessageFactory
import app.chat.message.OrderCardMessageFactory
import cardmessage.ProductCardMessageFactory
import app.chat.message.RefundMessageFactory
import cardmessage.ShopCardMessageFactory
import cardmessage.StartMarkerMessage
import app.chat.message.VideoMessageFactory
import chat.message.CardGreetingMessageFactory
import chat.message.EmoticonsMessageFactory
import chat.message.HybridCardSDKMessageFactory
import chat.message.HybridSendCardSDKMessageFactory
import chat.message.NotSupportMessage
import chat.message.SystemMessage
import chat.message.SystemMessageFactory
import chatmessage.TextMessageFactory
import chat.message.UserSendImageMessageFactory
import com.selralin.seller.business.chatting.settings.IMSetting
import app.compat.CompatHelper
import chat2.UIConversation
import app.chat.setting.formatDateOrTime
import app.diagnostics.Ensure
import java.util.Date
import app.registry.ServiceRegistry
import message.starling.MessageCard
import message.starling.MessageFilter
import message.starling.UIMessageBaseInfo
import message.starling.UiMessageFactory
import app.res.StringResources

object UIMessageCreator {
    private val TAG = "UIMessageCreator"
    /**
     * 时间分割条的最小间隔
     */
    private val selsaRixMillis: Long = IMSetting.getIMConfig2().historyDividerGap

    /**
     * Order matters: toMessageItem returns the first non-null card, so an earlier factory wins
     * whenever two could build the same message.
     */
    private val creators: List<UiMessageFactory<out MessageCard>> = listOf(
        TextMessageFactory,
        UserSendImageMessageFactory,
        OrderCardMessageFactory,
        GoodsCardMessageFactory,
        ProductCardMessageFactory,
        ImageMessageFactory,
        EmoticonsMessageFactory,
        SystemMessageFactory,
        CardGreetingMessageFactory,
        VideoMessageFactory,
        RefundMessageFactory,
        ShopCardMessageFactory,
        HybridSendCardSDKMessageFactory,
        HybridCardSDKMessageFactory,
    )

    /**
     * 在“历史会话”和“新会话（当前）”之间插入一条分割提示。
     *
     * 逻辑：在时间分隔条既已插入之后执行。仅对当前会话生效：先在 [list] 中找到第一条带 talk_id 的消息，
     * 再找到第一条 `ext["talk_id"]` 与之不同的消息，
     * 在该消息之前插入一条 `system` 类型的提示。
     */
    private fun insertHistoryDivider(
        list: MutableList<MessageCard>,
        conversationInfo: UIConversation
    ): List<MessageCard> {
        // An empty list is returned unchanged, with no divider.
        if (list.isEmpty()) {
            return list
        }
        // For any other conversation the list is returned untouched.
        if (conversationInfo.isCurrentConversation) {
            // Messages without a talk_id are skipped by both searches.
            val lastMsgTalkId = list.find { it.base.ext["talk_id"] != null }
            var lastTalkId = lastMsgTalkId?.base?.ext?.get("talk_id")
            // Example: talk_ids [B, B, A, A] give findDivider at index 2, and the list becomes [B,
            // B, divider, A, A]; at most one divider is inserted per call.
            val findDivider = if (lastTalkId != null)
                list.find { it.base.ext["talk_id"] != null && it.base.ext["talk_id"] != lastTalkId }
            else null
            if (findDivider != null) {
                val index = list.indexOf(findDivider)
                CompatHelper.logPlain(TAG, "find history message divider")
                // indexOf compares with equals, so the index is that of the first equal card.
                if (index != -1) {
                    // This mutates the list passed in, which is why createUiMessages hands over a
                    // fresh mutable copy; the divider reuses the uuid and conversation id of the
                    // message it precedes.
                    list.add(
                        index, SystemMessage(
                            UIMessageBaseInfo.FACTORY.createFake(
                                findDivider.base.uuid,
                                findDivider.base.conversationId,
                                ServiceRegistry.first(
                                    IAppContextProvider::class.java,
                                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                                )
                                    .context
                                    .getString(StringResources.historyDividerText)
                            ), true
                        )
                    )
                }
            }
        }
        return list
    }


    /**
     * 根据相邻消息的时间差插入日期时间分割条.
     * 间隔超过 [selsaRixMillis] 或是最后一条消息时插入.
     */
    private fun addTimeDividers(list: List<MessageCard>): List<MessageCard> {
        // Builds a new list, so the input is never modified.
        val messageItems: MutableList<MessageCard> = mutableListOf()
        list.forEachIndexed { index, item ->
            val topCardMessage = list.getOrNull(index + 1)
            messageItems.add(item)
            // A divider is always added after the oldest message. Elsewhere it is added only when
            // both timestamps are positive and the gap exceeds selsaRixMillis. For example, with
            // a 5-minute gap, messages at 10:20 and 10:10 get a divider, but those at 10:20 and
            // 10:17 do not.
            if (topCardMessage == null || item.base.createdAt > 0L && topCardMessage.base.createdAt > 0L &&
                item.base.createdAt - topCardMessage.base.createdAt > selsaRixMillis
            ) {
                // The divider's text is this message's own time, and it reuses this message's uuid
                // and conversation id; for the last element it is added even when createdAt is not
                // positive.
                messageItems.add(
                    SystemMessage(
                        UIMessageBaseInfo.FACTORY.createFake(
                            item.base.uuid, item.base.conversationId,
                            formatDateOrTime(Date(item.base.createdAt), true)
                        )
                    )
                )
            }
        }
        return messageItems
    }

    private fun toMessageItem(uiMessage: UIMessageBaseInfo): MessageCard? {
        // Returns null for filtered messages, and createUiMessages drops those.
        if (MessageFilter.shouldSkip(uiMessage)) {
            return null
        }
        val msgType = uiMessage.msgType
        // A missing "type" entry becomes the literal "unknow", which every factory receives.
        val type = uiMessage.ext["type"] ?: "unknow"
        // The return inside this lambda leaves toMessageItem itself, so factories after the first
        // match are never called.
        creators.forEach {
            val card = it.createMessage(uiMessage, msgType, type)
            if (card != null) {
                return card
            }
        }
        CompatHelper.logPlain(
            TAG,
            "message not support $uiMessage ${uiMessage.lazyContent}"
        )
        // An unmatched message still appears in the list, as a not-supported card.
        return NotSupportMessage(uiMessage)
    }

    //处理starling的情况
    private fun resolveStarlingItem(
        msg: UIMessageBaseInfo,
        starlingKey: String
    ): SystemMessage {
        val context = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
            .context
        // getIdentifier gives 0 for an unknown key, and getString(0) then throws; runCatching
        // reports that and falls back to the default text, which is loaded on every call because
        // getOrDefault takes it eagerly.
        val info = runCatching {
            val codeId = context.resources.getIdentifier(starlingKey, "string", context.packageName)
            context.getString(codeId)
        }.onFailure {
            Ensure.reportThrowableWithMessage(it, "starlingKey = $starlingKey")
        }.getOrDefault(context.getString(StringResources.starlingFallbackText))
        // The notice keeps the original uuid, conversation id, creation time and risk info.
        val newMessage = UIMessageBaseInfo.FACTORY.createFake(
            msg.uuid, msg.conversationId, info, msg.createdAt, msg.riskInfo
        )
        return SystemMessage(newMessage)

    }

    /**
     * 消息带有 riskInfo 的 link 时，在该消息之前插入一条由该 starling key 解析出的系统提示.
     */
    private fun addUserInfoItems(
        list: List<MessageCard>,
        conversationInfo: UIConversation
    ): List<MessageCard> {
        val result = mutableListOf<MessageCard>()
        list.forEach {
            // The risk link is used as the name of a string resource.
            val lin = it.base.riskInfo?.link
            if (lin != null) {
                // Example: [m1, m2 with link k] becomes [m1, notice(k), m2].
                result.add(resolveStarlingItem(it.base, lin))
            }
            result.add(it)
        }
        return result
    }

    /**
     * Keeps only the first StartMarkerMessage and the first EndMarkerMessage and leaves all other
     * cards in order; for example, [S, x, S, E, E] becomes [S, x, E].
     */
    private fun filterSingleMarkers(list: List<MessageCard>): List<MessageCard> {
        var hasStart = false
        var hasEnd = false
        val result: MutableList<MessageCard> = ArrayList()

        for (message in list) {

            var shouldKeep = true

            if (message is StartMarkerMessage) {
                if (hasStart) {
                    shouldKeep = false
                } else {
                    hasStart = true
                }

            } else if (message is EndMarkerMessage) {
                if (hasEnd) {
                    shouldKeep = false
                } else {
                    hasEnd = true
                }
            }

            if (shouldKeep) {
                result.add(message)
            }
        }

        // 如果只有一条 Start，不判断他的位置前后的问题。
        return result
    }

    /**
     * 将 [list] 转换为展示用的消息卡片列表，并插入时间分割条、历史会话分割提示和 starling 提示.
     */
    fun createUiMessages(
        conversationInfo: UIConversation,
        list: List<UIMessageBaseInfo>
    ): List<MessageCard> {
        val messages: MutableList<MessageCard> = ArrayList()
        // Input order is kept, and messages mapped to null are left out.
        list.forEach {
            val messageCard = toMessageItem(it.withPigeonUid(conversationInfo.pigeonUid))
            if (messageCard != null) {
                messages.add(messageCard)
            }
        }
        // Markers are filtered before dividers are added, so a dropped duplicate never gets a time
        // divider. The history divider runs on a list that already contains time dividers and
        // needs the mutable copy because it inserts in place. Risk notices come last, so each one
        // ends up directly before its own message.
        return addUserInfoItems(
            insertHistoryDivider(
                addTimeDividers(filterSingleMarkers(messages)).toMutableList(),
                conversationInfo
            ),
            conversationInfo
        )
    }


}
