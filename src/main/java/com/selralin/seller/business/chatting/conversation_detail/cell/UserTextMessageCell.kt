/*
 * Renders a user's text chat message, choosing which text to show, tinting the bubble and offering
 * copy actions in an action sheet. The binding is created in createItemView and must exist before
 * g0, getMessageActions or the translationView getter runs. Each g0 bind refreshes status, text,
 * listeners and background, and then may flash the row when the view model's lastMessageIndex
 * equals this message's id. The highlight resets that index to 0 when it ends or is cancelled.
 * Copy actions read the text already placed in textView and chatTextMsgBg, so they reflect the
 * latest bind.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import analytics.events.onShowEvent
import analytics.events.toInt
import chat.ChatMessage
import com.bytedance.i18n.android.magellan.mux.sheet.actionsheet.MuxActionSheet
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatMessageTypeUserTextBinding
import com.selralin.seller.business.chatting.conversation_detail.view.widget.MessageTranslationView
import com.bytedance.helios.statichook.ClipboardHook
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.res.ColorRes2
import app.res.StringResources
import app.toast.MuxToast
import tracking.TrackUtils
import translation2.TranslationStatus

class UserTextMessageCell(
) : BaseMessageCell<ChatMessage>() {

    /**
     * Holds the running highlight animation so that a later bind of this recycled view can cancel
     * it.
     */
    private var animator: ObjectAnimator?  = null

    lateinit var binding: ChatMessageTypeUserTextBinding

    /**
     * getMessageActions reads this view's text as the original when translation succeeded, and
     * otherwise as the translation.
     */
    internal override val translationView: MessageTranslationView
        get() = binding.chatTextMsgBg

    private fun bindText(msg: ChatMessage) {
        val transform = msg.base.translatedResult
        val map: Map<String, String> = transform?.resultMap ?: emptyMap()
        // A non-empty ext "original_content" string wins; otherwise the raw content is looked up
        // as a key in the translated result map, falling back to the raw content. For example,
        // content "hi" with map {"hi": "hola"} shows "hola".
        var content: CharSequence? = msg.base.ext["original_content"] as? String
        if (content.isNullOrEmpty()) {
            content = map[msg.base.content] ?: msg.base.content
        }

        // A recalled template card shows getDisplayContent instead.
        if (msg.base.ext.containsKey("a:is_template_card_recalled")) {
            // Only the presence of the key matters, not its value, and it overrides both earlier
            // choices.
            content = msg.base.getDisplayContent(itemView.context)
        }

        binding.textView.text = content
    }

    // Flashes the background of the message that the view model asks to highlight.
    private fun playHighlightAnimation(msg: ChatMessage) {
        with(viewModel) {
            // A lastMessageIndex of 0 or less means no highlight is pending; a cell bound to a
            // different id cancels any leftover animation of its own.
            if (lastMessageIndex > 0) {
                if (lastMessageIndex != msg.base.msgId) animator?.cancel()

                if (lastMessageIndex == msg.base.msgId) {

                    val colorInt =
                        MuxResourceUtils.resolveColor(itemView.context, ColorRes2.highlightColor) ?: Color.parseColor("#009995")
                    // Listeners are removed before cancelling, so the old animation's cancel
                    // callback cannot reset lastMessageIndex while this highlight starts.
                    animator?.removeAllListeners()
                    animator?.cancel()
                    itemView.setBackgroundColor(colorInt)
                    // Alpha rises from 0 to 51 out of 255 and back over 1000 ms; repeatCount 2
                    // plays it three times, about 3 s in total.
                    animator = ObjectAnimator.ofInt(itemView.background, "alpha", 0, 51, 0)
                        .apply {
                            duration = 1000L
                            interpolator = LinearInterpolator()
                            repeatCount = 2
                            startDelay = 0
                        }
                    animator?.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        // The pending id is cleared only if it still names this message, so a
                        // newer highlight request is kept.
                        override fun onAnimationEnd(animation: Animator) {
                            itemView.background = null
                            if (viewModel.lastMessageIndex == msg.base.msgId) viewModel.lastMessageIndex = 0
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            if (viewModel.lastMessageIndex == msg.base.msgId) viewModel.lastMessageIndex = 0
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    })

                    animator?.start()
                }
            }
        }
    }

    override fun getMessageActions(message: ChatMessage): List<MuxActionSheet.IconAction> {
        val transform = message.base.translatedResult
        // By default textView holds the original and there is no translation; the branches below
        // change this based on the translation state.
        var originalContent: CharSequence = binding.textView.text.toString()
        var translationContent: CharSequence = ""

        // On a successful translation the roles swap: chatTextMsgBg holds the original and
        // textView holds the translated text.
        if (transform?.status == TranslationStatus.SUCCESS) {
            originalContent = binding.chatTextMsgBg.text
            translationContent = binding.textView.text.toString()
        } else if (message.base.hasTranslateStatus() && !message.base.isTranslated()) {
            translationContent = binding.chatTextMsgBg.text
        }

        return buildList {
            add(
                MuxActionSheet.IconAction()
                    .setFirstIconRes(ChatResources.copyIcon)
                    .setTextRes(StringResources.copyOriginalText)
                    .setListener { _, dismiss ->
                        copyToClipboard(originalContent.toString())
                        dismiss()
                        trackCopyEvent("original_content")
                    }
            )
            // The translation copy entry is added only when there is translated text, so the sheet
            // holds one or two actions.
            if (translationContent.isNotEmpty()) {
                add(
                    MuxActionSheet.IconAction()
                        .setFirstIconRes(ChatResources.copyIcon)
                        .setTextRes(StringResources.copyTranslationText)
                        .setListener { _, dismiss ->
                            copyToClipboard(translationContent.toString())
                            dismiss()
                            trackCopyEvent("translated_content")
                        }
                )
            }
        }
    }

    override fun buildContentText(message: ChatMessage): SpannableStringBuilder {
        // Uses the raw message content, not the original_content or translated text that bindText
        // may display.
        return SpannableStringBuilder(message.base.content)
    }

    private fun copyToClipboard(text: String) {
        // With no clipboard service the method returns early, and no toast is shown.
        val clipboard = itemView.context.getSystemService(ClipboardManager::class.java) ?: return
        ClipboardHook.setPrimaryClip(
            clipboard,
            ClipData.newPlainText("Copied Text", text),
            "dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYqXePGN8ZEH8GXfHlkJEu7cH4eNjAYmQqzanj3jSM7tsY4x4GeE43d7JLEQgBHsIe+a34VK"
        )
        MuxToast.showRes(itemView.context, StringResources.copiedToast)
    }

    private fun trackCopyEvent(type: String) {
        // Records the sender role (null if any link in the chain is missing), whether translation
        // is on as an int, and which text was copied.
        TrackUtils.sendEvent("rd_im_message_copy") {
            put("sender", U()?.base?.baseExtInfo?.senderRole?.toString())
            put("is_translation_on", viewModel.isTranslationEnabled.toInt())
            put("type", type)
        }
    }

    override fun g0(message: ChatMessage, payloads: List<Any>) {
        // The base bind runs first; the cell then refreshes the delivery status before setting the
        // text.
        super.g0(message, payloads)
        binding.contentContainer.updateMessageStatus(message.base)
        bindText(message)

        binding.textView.setTextIsSelectable(false)
        binding.chatTextMsgBg.setTextIsSelectable(false)
        binding.contentContainer.setOnResendListener { resendMessage(message) }
        binding.contentContainer.setOnAvatarClickListener { openUserAvatar() }
        // Resend and avatar listeners are set again on every bind, so they always capture the
        // current message.
        binding.contentContainer.bindMessage(message.base)

        // Messages where isExtTypeOne is true get the alternate bubble background; all others get
        // the standard one.
        if (message.base.isExtTypeOne()) {
            binding.chatTextMsgBg.setBackgroundResource(ChatResources.userMessageBgAlt)
        } else {
            binding.chatTextMsgBg.setBackgroundResource(ChatResources.userMessageBg)
        }

        // The highlight runs last and tints itemView itself, not the bubble whose background was
        // just set.
        playHighlightAnimation(message)
    }

    override fun createItemView(parent: ViewGroup): View {
        binding = ChatMessageTypeUserTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }
}
