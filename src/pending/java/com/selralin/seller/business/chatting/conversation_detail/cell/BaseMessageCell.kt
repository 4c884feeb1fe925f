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
import imsdk.ImMessage
import im.pigeon.api.ConversationReadService
import app.chat.setting.ChatPageNavigator
import pigeon.switchflow.PigeonHolder
import resources.R
import tracking.AssemTrackingHost
import translation2.TranslationStatus

/**
 * Base cell for message rows. Subclasses supply content text, long-press actions and an optional
 * translation view. Each hook returns an empty or null default.
 */
abstract class BaseMessageCell<T : MessageCard> : PowerCell<T>(), AssemTrackingHost {

    /**
     * Scoped to the activity, so every cell in the list shares one view model instance.
     */
    val viewModel: ConversationDetailViewModel by assemViewModel(
        scope = VMScope.Activity,
    )
    
    private var translationView: MessageTranslationView? = null

    @CallSuper
    override fun k0() {
        super.k0()
        setupLongClick()
        // Created once per cell. When this returns null, translation rendering in g0 is skipped.
        translationView = createTranslationView()
    }

    @CallSuper
    override fun f0(message: T) {
        super.f0(message)
        // Only non-fake messages with isExtTypeOne can become the current conversation.
        if (message.info.isExtTypeOne && !message.info.isFake) {
            val currentConversation = viewModel.currentConversation
            if (currentConversation == null) {
                viewModel.setCurrentConversation(message.info)
            } else {
                // Keeps the newest such message. An equal createdAt does not replace the current
                // one, so the first one bound stays.
                if (message.info.createdAt > currentConversation.createdAt) {
                    viewModel.setCurrentConversation(message.info)
                }
            }
        }
        // Report the read index for messages backed by an IM message.
        val originMessage = message.info.originMessage
        // Runs on every bind, so rebinding the same message reports its read index again.
        if (originMessage is ImMessage) {
            val service: ConversationReadService =
                PigeonHolder.pigeonIMClient.getPigeonDepend().getConversationReadService()
            service.markReadIndex(originMessage.conversationId, originMessage.index)
        }
    }

    override fun g0(item: T, payloads: List<Any>) {
        super.g0(item, payloads)
        // The retry and switch listeners are reassigned on every bind, so they always capture the
        // item currently shown.
        translationView?.apply {
            setOnRetryClick { viewModel.translateMessages(listOf(item)) }
            val translatedResult = item.info.getTranslatedResult()
            val lastTranslatedOriginContent =
                item.info.ext["original_content"] as String?
            when {
                item.info.hasTranslateStatus -> {
                    updateTranslation(
                        if (item.info.isTranslated) {
                            // When hasTranslateStatus is set, isTranslated maps to
                            // SENT_WITH_TRANSLATION_FAILED and its absence maps to SUCCESS.
                            TranslationStatus.SENT_WITH_TRANSLATION_FAILED
                        } else TranslationStatus.SUCCESS,
                        buildContentText(item),
                        isLoading = false,
                        needAdditionIcon = !item.info.isTranslatedExpand
                    )
                }

                // A stored original_content that differs from the current content counts as an
                // already finished translation.
                !lastTranslatedOriginContent.isNullOrEmpty() && lastTranslatedOriginContent != item.info.getContent() -> {
                    updateTranslation(
                        TranslationStatus.SUCCESS,
                        buildContentText(item),
                        isLoading = false,
                        needAdditionIcon = !item.info.isTranslatedExpand
                    )
                }

                // Takes the status from the pending result but keeps the view in the loading
                // state.
                translatedResult != null -> {
                    updateTranslation(
                        translatedResult.status,
                        buildContentText(item),
                        isLoading = true,
                        needAdditionIcon = !item.info.isTranslatedExpand
                    )
                }

                else -> applyLoadingStatus()
            }

            setOnSwitchClick {
                viewModel.switchTranslationVisibility(item.info.msgId.toString())
            }
        }

    }

    open fun buildContentText(item: T): SpannableStringBuilder {
        return SpannableStringBuilder()
    }

    open fun getMessageActions(message: T): List<MuxActionSheet.d_2> {
        return emptyList()
    }

    open fun createTranslationView(): MessageTranslationView? {
        return null
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupLongClick() {
        itemView.isClickable = true
        // The listener's return value tells the system whether the long press was consumed. False
        // lets it fall through.
        itemView.setOnLongClickListener { showMessageActions(it) }
    }

    private fun showMessageActions(view: View): Boolean {
        // Returns false if no item is bound, the context is not a FragmentActivity, or there are
        // no actions.
        val message = U() ?: return false
        val activity = itemView.context as? FragmentActivity ?: return false
        val actions = getMessageActions(message)
        if (actions.isEmpty()) return false
        val sheet = MuxActionSheet.b_2().e(true).g(R.string.message_action_sheet_text).d(actions).b()
        sheet.show(activity.supportFragmentManager, "message_actions")
        return true
    }

    fun openUserAvatar() {
        val activity = itemView.context as? FragmentActivity ?: return
        ChatPageNavigator.openCustomerDetail(
            activity,
            "avatar",
            viewModel.customerUserInfo.value,
            viewModel.conversation.conversationId
        )
    }

    fun resendMessage(message: T) {
        val msg = message.info.originMessage as? ImMessage ?: return
        // Tags the message as a resend before it is dispatched by its base type.
        msg.addLocalExt("t:is_resend", "1")

        when (message.info.baseExtInfo.type) {
            "file_image" -> viewModel.sendImageMessage(msg)
            "video" -> viewModel.sendRawMessage(msg)
            "card" -> viewModel.sendCardMessage(msg)
            else -> viewModel.sendMessage(msg)
        }
    }
}
