package com.selralin.seller.business.chatting.cell

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import spark.pigeon.PigeonRuntime
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatConversationCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.tts.pigeon.container.findComponentApi
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.list.component.api.UnassignedGroupListManagerComponentApi
import res.ColorRes
import kotlinx.coroutines.launch
import analytics.events.onButtonClickEvent
import conversation.list.ConversationGroupType
import app.monitor.ApmReporter
import chat2.UIConversation
import mt.AssemTrackingHost
import org.json.JSONObject
import velvovel.HistoryConversationInfo
import message.starling.MessageFilter
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import seller.seller_conversation.UnassignedConversationInfo
import ui.touch.TouchBackgroundListener
import app.chat.setting.formatDateOrTime
import app.conversation.BaseConversationItem
import executor.ExecutorDispatchers
import java.util.Date

/**
 * Base list cell for one conversation row. Subclasses can change how the reply label reacts by
 * overriding the three protected open hooks below.
 */
open class AbsConversationCell<T : BaseConversationItem> : PowerCell<T>(), AssemTrackingHost {

    lateinit var binding: ChatConversationCellBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onBind(item: T) {
        val context = itemView.context

        // An empty nickname falls back to the pigeon uid.
        binding.countText.text = if (item.conversation.userNickname.isEmpty()) {
            item.conversation.pigeonUid
        } else {
            item.conversation.userNickname
        }
        binding.trailingIcon.isVisible = item.conversation.isStar

        binding.avatarView.setAvatarUrl(item.conversation.userAvatar)
        // Unassigned conversations show only a plain dot driven by isDot. All other groups show a
        // numeric unread badge.
        if (item.conversation.groupType == ConversationGroupType.UNASSIGNED) {
            binding.avatarView.setDotStatus(false)
            binding.avatarView.setDotShow(item.conversation.isDot)
        } else {
            binding.avatarView.setDotStatus(true)
            binding.avatarView.setUnreadCount(item.conversation.unreadCount.toInt())
        }
        binding.badgeText.text = formatDateOrTime(
            date = Date(item.conversation.updatedTime)
        )

        val colorA = MuxResourceUtils.getColorOrNull(itemView.context, ColorRes.bgPrimary) ?: Color.WHITE
        // The pressed colour is the press mask with its alpha replaced by 26 of 255 (about 10%).
        // Missing theme colours fall back to white and transparent.
        val colorB = ColorUtils.setAlphaComponent(MuxResourceUtils.getColorOrNull(itemView.context, ColorRes.pressMask) ?: Color.TRANSPARENT, 26)
        binding.root.setOnTouchListener(TouchBackgroundListener(colorB, normalColor = colorA))

        // Content is bound before the reply state. For current conversations, an async load in
        // bindConversationContent may later overwrite the reply label.
        bindConversationContent(item)
        if (item.conversation.isCurrentConversation) {
            bindReplyState(item)
        } else {
            // Non-current conversations pass true, so the label is always hidden for them.
            showNoReplyState(item)
        }

        binding.root.setOnClickListener {
            // Stays empty when the conversation type matches none of the branches. The click event
            // below is still sent, with an empty id.
            var conversationId = ""
            val conversation = item.conversation.originConversation
            if (conversation is HistoryConversationInfo) {
                conversationId = conversation.getConversationShortId()
                ConversationDetailActivity.launch(
                    context,
                    enterParams = ConversationDetailEnterParams.HistoryConversationEnterParams(
                        conversation,
                        "history"
                    ),
                    prePageNode = this
                )
            } else if (conversation is UnassignedConversationInfo) {
                conversationId = conversation.conversationShortId
                ConversationDetailActivity.launch(
                    context,
                    ConversationDetailEnterParams.HistoryConversationEnterParams(
                        with(UIConversation) { conversation.toHistoryConversation(item.conversation) },
                        "unassign"
                    ),
                    prePageNode = this
                )
                // Opening an unassigned conversation also marks it read in the unassigned list
                // manager, if that component is available.
                findComponentApi(PigeonRuntime.gecPigeon, UnassignedGroupListManagerComponentApi::class)
                    ?.setReadStatus(conversationId, true)
            } else if (conversation is app.conversation5.Conversation) {
                conversationId = conversation.conversationId
                ConversationDetailActivity.launch(
                    context,
                    ConversationDetailEnterParams.CurrentConversationEnterParams(
                        conversation.conversationId
                    ),
                    prePageNode = this,
                )
            } else {
                // An unrecognised conversation type is reported and no screen is opened.
                ExceptionReporter.report(Throwable("conversation is struct error"))
            }
            onButtonClickEvent("chat_details") {
                put("conversation_id", conversationId)
            }
        }
    }

    /**
     * A current conversation whose last message MessageFilter skips has its preview loaded
     * asynchronously. Until that load finishes, statusText keeps whatever it showed before.
     */
    private fun bindConversationContent(item: T) {
        if (item.conversation.isCurrentConversation &&
            MessageFilter.shouldSkip(item.conversation.lastMessage)
        ) {
            lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher()) {
                val message = item.conversation.loadLatestMessages()
                val text = message?.getDisplayContent(itemView.context)
                binding.statusText.text = text
                ApmReporter.reportEvent("rd_search_history_msg", JSONObject().apply {
                    put("last_msg_type", item.conversation.lastMessage.msgType.toString())
                }, null, null)
                // A second event is sent only when the loaded message is missing or renders as
                // empty text. The first event is sent on every load.
                if (text.isNullOrEmpty()) {
                    ApmReporter.reportEvent("rd_search_history_msg_failed", JSONObject().apply {
                        put("last_msg_type", item.conversation.lastMessage.msgType.toString())
                    }, null, null)
                }
                // The reply label is recomputed only when a message was actually loaded. When the
                // load finishes, this value replaces the one bindReplyState set during onBind.
                if (message != null && item.conversation.isCurrentConversation) {
                    setReplyIndicatorVisible(UIConversation.shouldShow(item.conversation.originConversation, message))
                }
            }
        } else {
            binding.statusText.text = item.conversation.lastMessage.getDisplayContent(itemView.context)
        }
    }

    protected open fun bindReplyState(item: T) {
        setReplyIndicatorVisible(item.conversation.hasReply)
    }

    protected open fun showNoReplyState(item: T) {
        setReplyIndicatorVisible(true)
    }

    /**
     * The label marks "no reply yet". It is visible exactly when hasReply is false.
     */
    protected open fun setReplyIndicatorVisible(hasReply: Boolean) {
        binding.labelText.isVisible = !hasReply
    }

    override fun onCreateView(parent: ViewGroup): View {
        // The view is not attached here; the list attaches it.
        binding = ChatConversationCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
}
