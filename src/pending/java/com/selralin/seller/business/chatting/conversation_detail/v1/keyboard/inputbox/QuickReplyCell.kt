/*
 * Renders one quick-reply suggestion row and puts its content into the chat input when tapped.
 * onCreateView inflates the layout and resolves three theme colors once. onBind builds a label
 * from an optional shortcut prefix plus the reply content, styles the prefix, highlights matches
 * of the current input keyword and installs a debounced click handler. Both the highlight and the
 * click handler read the keyboard view model's current input box state and treat the text after
 * the first "/" as the query. Both view models are activity-scoped, so this cell shares their
 * state with the rest of the screen.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.viewModel
import com.bytedance.i18n.android.magellan.mux.text.span.QuickReplyThemeRoundRectSpan
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRecommendCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.node.EventTrackNode
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.InputShowStatus
import java.util.regex.Pattern

/**
 * 输入建议词汇面板 Cell，支持关键字高亮和前缀类型展示
 */
class QuickReplyCell :
    PowerCell<QuickReplyItem>(),
EventTrackNode {
    private val keyboardViewModel by viewModel<ChatKeyboardViewModel>(VMScope.Activity)
    private val conversationViewModel by viewModel<ConversationDetailViewModel>(VMScope.Activity)

    lateinit var binding: ChatRecommendCellBinding
    /**
     * These theme colors stay null until onCreateView runs, and the span helpers fall back to
     * fixed colors while they are null.
     */
    private var highlightColor: Int? = null
    private var prefixTextColor: Int? = null
    private var prefixBackgroundColor: Int? = null

    override fun onCreateView(parent: ViewGroup): View {
        binding = ChatRecommendCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        highlightColor = MuxResourceUtils.resolveColor(binding.tip.context, ChatResources.attr.keywordHighlight)
        prefixTextColor = MuxResourceUtils.resolveColor(binding.tip.context, ChatResources.attr.prefixText)
        prefixBackgroundColor = MuxResourceUtils.resolveColor(binding.tip.context, ChatResources.attr.prefixBackground)

        return binding.root
    }

    override fun onBind(t: QuickReplyItem) {
        val reply = t.reply
        val hasPrefix = !reply.shortcut.isNullOrEmpty()
        // Example: shortcut "hi" gives the prefix " hi  ", five characters with two trailing
        // spaces. applyPrefixStyle styles range 0 to 4 (shortcut length plus 2), which covers the
        // leading space, the shortcut and one trailing space, so one plain space remains before
        // the content.
        val prefix = if (hasPrefix) " ${reply.shortcut}  " else ""
        var label = SpannableStringBuilder(prefix + reply.content)

        if (hasPrefix) {
            label = applyPrefixStyle(label, reply.shortcut)
        }

        // Highlighting runs after prefix styling and scans the whole label, so a keyword can also
        // be colored inside the prefix.
        applyKeywordHighlight(label)
        binding.tip.text = label

        // The listener is debounced so that repeated taps do not each dispatch the reply.
        binding.tip.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(v: View?) {
                if (v == null) return

                // Input is disabled and the keyboard panel is reset to normal before any text is
                // dispatched.
                conversationViewModel.setInputEnabled(false)
                keyboardViewModel.setInputShowStatus(InputShowStatus.NORMAL)

                val currentText = keyboardViewModel.state.inputBoxState.let {
                    when (it) {
                        is InputBoxState.Text -> it.text
                        else -> null
                    }
                }

                // When the input box is not in the Text state, only the reply content is
                // dispatched.
                if (currentText == null) {
                    keyboardViewModel.dispatchAddText(reply.content)
                } else {
                    val slashIndex = currentText.indexOf("/")
                    if (slashIndex >= 0) {
                        val queryAfter = currentText.subSequence(slashIndex + 1, currentText.length).toString()
                        // Example: for input "ab/sh" and shortcut "ship", queryAfter is "sh" and
                        // the shortcut contains it, so "ab" is kept and "ab" plus the content is
                        // dispatched. For "ab/xy" there is no match, so only the content is
                        // dispatched. A trailing "/" gives an empty query, which always strips the
                        // slash text.
                        val shouldStripSlashText = queryAfter.isEmpty() ||
                            reply.shortcut?.contains(queryAfter) == true

                        if (shouldStripSlashText) {
                            val retain = SpannableStringBuilder(currentText.subSequence(0, slashIndex))
                            keyboardViewModel.dispatchAddText(retain.append(reply.content))
                        } else {
                            keyboardViewModel.dispatchAddText(reply.content)
                        }
                    } else {
                        keyboardViewModel.dispatchAddText(reply.content)
                    }
                }

                conversationViewModel.clearAssistTalkIfNoneSelected()
                EventSender.sendEvent(this@QuickReplyCell, "quick_reply_auto_item")
            }
        })
    }

    private fun applyKeywordHighlight(label: SpannableStringBuilder) {
        val keyword = keyboardViewModel.state.inputBoxState.let {
            when (it) {
                is InputBoxState.Text -> {
                    // 只取第一个 "/" 之后的部分作为关键字；没有 "/" 时取整段输入
                    val text = it.text?.toString() ?: ""
                    val slashIndex = text.indexOf("/")
                    if (slashIndex >= 0) text.substring(slashIndex + 1) else text
                }
                else -> ""
            }
        }

        if (!TextUtils.isEmpty(keyword)) {
            // Matching is limited to the first 200 characters, and coerceAtMost leaves shorter
            // labels whole.
            val end = label.length.coerceAtMost(200)
            // Pattern.quote makes the keyword literal, so characters such as "." match only
            // themselves, and case is ignored.
            val pattern = Pattern.quote(keyword).toRegex(RegexOption.IGNORE_CASE)
            val matchResults = pattern.findAll(label.subSequence(0, end))
            for (m in matchResults) {
                // m.range.last is inclusive, so adding 1 gives the exclusive span end.
                label.setSpan(
                    ForegroundColorSpan(highlightColor ?: Color.parseColor("#5245E5")),
                    m.range.first,
                    m.range.last + 1,
                    SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun applyPrefixStyle(label: SpannableStringBuilder, prefix: String?): SpannableStringBuilder {
        // The prefix here is the raw shortcut, not the padded string, which is why every range
        // ends at prefix.length + 2.
        if (prefix != null && !TextUtils.isEmpty(prefix)) {
            label.setSpan(QuickReplyThemeRoundRectSpan(52), 0, prefix.length + 2, SPAN_EXCLUSIVE_EXCLUSIVE)
            label.setSpan(
                ForegroundColorSpan(prefixTextColor ?: Color.parseColor("#E5E5E5")),
                0,
                prefix.length + 2,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // If no background color was resolved, 0 gives a fully transparent background.
            label.setSpan(BackgroundColorSpan(prefixBackgroundColor ?: 0), 0, prefix.length + 2, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The same builder is mutated in place and returned.
        return label
    }
}
