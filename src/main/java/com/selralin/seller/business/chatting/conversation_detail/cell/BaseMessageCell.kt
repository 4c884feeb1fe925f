/*
 * Base cell for chat message rows. A full bind updates the view model's current conversation and
 * reports the IM read index. A payload bind refreshes the translation area from the message's
 * translation fields. Subclasses supply the content text, the translation view and the long-press
 * actions. The view model is shared at activity scope, so its current conversation tracks the
 * newest qualifying message bound by any cell in that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import message.starling.MessageCard
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView
import resources.R
import mt.AssemTrackingHost
import app.chat.setting.ChatPageNavigator
import chat3.Message2
import im.pigeon.api.ConversationReadService
import pigeon.switchflow.PigeonHolder
import translation2.TranslationStatus

abstract class BaseMessageCell<T : MessageCard> : PowerCell<T>(), AssemTrackingHost {

    /**
     * Sending, translating and conversation state all go through this activity-scoped view model
     * rather than through the cell.
     */
    val viewModel: ConversationDetailViewModel by assemViewModel(
        scope = VMScope.Activity,
    )

    @CallSuper
    override fun k0() {
        super.k0()
        // The long-press listener is attached in k0, after the base call, and not on every bind.
        setupLongClick()
    }

    /** A full bind: the cell shows [message]. */
    @CallSuper
    open fun bindMessage(message: T) {
        // Only ext-type-one, non-fake messages count, and the one with the largest createdAt is
        // kept. For example, with the current conversation at createdAt 100, a message at 120
        // replaces it, while one at 100 or 90 leaves it.
        if (message.base.isExtTypeOne() && !message.base.isFake) {
            val currentConversation = viewModel.currentConversation
            if (currentConversation == null) {
                viewModel.currentConversation = message.base
            } else {
                if (message.base.createdAt > currentConversation.createdAt) {
                    viewModel.currentConversation = message.base
                }
            }
        }
    }

    override fun f0(item: T) {
        bindMessage(item)
        // Report the read index for messages backed by an IM message.
        val originMessage = item.base.originMessage
        // The read index is reported only for messages whose origin is a Message2; other origins
        // are bound without it.
        if (originMessage is Message2) {
            val service: ConversationReadService = PigeonHolder.pigeonIMClient.getComponents().conversationReadService
            service.markReadIndex(originMessage.conversationId, originMessage.index)
        }
    }

    override fun g0(item: T, payloads: List<Any>) {
        super.g0(item, payloads)
        // The base translationView is null, so this block is skipped unless a subclass overrides
        // that property.
        translationView?.apply {
            setOnRetryClick { viewModel.translateMessages(listOf(item)) }
            val translatedResult = item.base.translatedResult
            val lastTranslatedOriginContent =
                item.base.ext["original_content"]
            // Branch order decides the display. An explicit translate status wins, then a stored
            // original that differs from the current content, then a requested translation result,
            // and otherwise the plain area.
            when {
                item.base.hasTranslateStatus() -> {
                    // The area is folded unless the message is marked as expanded.
                    updateTranslation(
                        if (item.base.isTranslated()) {
                            TranslationStatus.SENT_WITH_TRANSLATION_FAILED
                        } else TranslationStatus.SUCCESS,
                        buildContentText(item),
                        isOriginal = false,
                        isFold = !item.base.isTranslatedExpand()
                    )
                }

                // For example, original_content "hola" with content "hello" shows as a successful
                // translation. An empty or identical original falls through to the next branch.
                !lastTranslatedOriginContent.isNullOrEmpty() && lastTranslatedOriginContent != item.base.content -> {
                    updateTranslation(
                        TranslationStatus.SUCCESS,
                        buildContentText(item),
                        isOriginal = false,
                        isFold = !item.base.isTranslatedExpand()
                    )
                }

                // A requested translation: the area shows the original text beside it.
                translatedResult != null -> {
                    updateTranslation(
                        translatedResult.status,
                        buildContentText(item),
                        isOriginal = true,
                        isFold = !item.base.isTranslatedExpand()
                    )
                }

                else -> showTranslationArea()
            }

            setOnSwitchClick {
                // Visibility is toggled by the message id as a string.
                viewModel.switchTranslationVisibility(item.base.msgId.toString())
            }
        }

    }

    /**
     * The default is empty; subclasses build the text that the translation area shows.
     */
    open fun buildContentText(item: T): SpannableStringBuilder {
        return SpannableStringBuilder()
    }

    /**
     * An empty list means a long press opens no sheet and is not consumed.
     */
    open fun getMessageActions(message: T): List<MuxActionSheet.IconAction> {
        return emptyList()
    }

    internal open val translationView: MessageTranslationView?
        get() = null

    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongClick() {
        itemView.isClickable = true
        itemView.setOnLongClickListener { showMessageActions(it) }
    }

    fun openUserAvatar() {
        // Contexts that are not a FragmentActivity return silently.
        val activity = itemView.context as? FragmentActivity ?: return
        ChatPageNavigator.openCustomerDetail(
            activity,
            "avatar",
            viewModel.getUserInfoFlow().value,
            viewModel.getEnterParams().conversationId
        )
    }

    fun resendMessage(message: T) {
        val msg = message.base.originMessage as? Message2 ?: return
        // The resend marker is set on the message before it is dispatched to a send path.
        msg.putLocalExtra("t:is_resend", "1")

        // The ext type picks the send path, and unknown types use the plain sendMessage.
        when (message.base.baseExtInfo.type) {
            "file_image" -> viewModel.sendImageMessage(msg)
            "video" -> viewModel.sendRawMessage(msg)
            "card" -> viewModel.sendCardMessage(msg)
            else -> viewModel.sendMessage(msg)
        }
    }

    private fun showMessageActions(view: View): Boolean {
        // A null from U(), a non-FragmentActivity context or an empty action list each return
        // false, leaving the long press unconsumed.
        val message = U() ?: return false
        val activity = itemView.context as? FragmentActivity ?: return false
        val actions = getMessageActions(message)
        if (actions.isEmpty()) return false
        val sheet = MuxActionSheet.Builder().setSmallTitle(true).setTitleRes(R.string.message_action_sheet_text).addIconActions(actions).build()
        sheet.show(activity.supportFragmentManager, "message_actions")
        // Returning true consumes the long press once the sheet is shown.
        return true
    }
}
