/*
 * Renders one recommended-answer cell in the chat keyboard's suggestion list and hands a tap to
 * RecommendClickListener. Binding reads only the first payload's text, or its "variable_content"
 * from the JSON in extra, and highlights it. Highlights come from explicit [start, length] ranges
 * in that JSON, or else from the keyword currently typed in the input box. A styled FAQ label is
 * then put in front, and up to four colored image tags are added after the text, cutting the text
 * so everything fits two lines. The tap listener gets the highlighted text without the label or
 * tags, plus the image payloads and both view models.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.i18n.android.magellan.mux.text.span.TextStyleSpan
import com.bytedance.i18n.android.magellan.mux.tools.color
import com.bytedance.i18n.android.magellan.mux.tools.screenWidth
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRecommendCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.track.CellTrackNode
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.ChatKeyboardViewModel
import com.selralin.seller.business.chatting.helper.ChatTextHelper

import brireza.ImageMessage
import brireza.KnowledgeInfo
import brireza.MessageType

import org.json.JSONArray
import org.json.JSONObject

import java.util.regex.Pattern

import kotlin.math.roundToInt

class RecommendCell :
    PowerCell<RecommendData>(),
    CellTrackNode {

    /**
     * Shared through the AssemViewModel delegate and only passed on to the click listener.
     */
    private val conversationDetailViewModel: ConversationDetailViewModel by AssemViewModel()

    /**
     * Supplies the input box state that applyKeywordHighlight reads, and is also passed to the
     * click listener.
     */
    private val chatKeyboardViewModel: ChatKeyboardViewModel by AssemViewModel()

    /**
     * Assigned in onCreateItemView, so every other member must run after inflation or the lateinit
     * access throws.
     */
    lateinit var binding: ChatRecommendCellBinding

    override fun onCreateItemView(parent: ViewGroup): View {
        binding = ChatRecommendCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    override fun onBindItemView(t: RecommendData) {
        val answer = t.answer
        if (answer.payloads.isNotEmpty()) {
            // Only the first payload supplies text and the extra JSON, while images are collected
            // from every payload below.
            val data = answer.payloads[0]
            var text = data.content ?: ""
            // Malformed or null extra falls back to an empty object, so the lookups below just
            // yield null instead of failing the bind.
            val message = kotlin.runCatching {
                JSONObject(data.extra ?: "{}")
            }.getOrElse { JSONObject() }
            // A missing key makes JSONObject.get throw and a non-String value fails the cast, and
            // both give null.
            val variableContent = kotlin.runCatching {
                message["variable_content"] as String
            }.getOrNull()
            val renderedHighlightRanges = kotlin.runCatching {
                message["highlight"] as JSONArray
            }.getOrNull()

            // TextUtils.isEmpty treats null and "" alike, so the cell hides when neither source
            // has text.
            if (android.text.TextUtils.isEmpty(variableContent) && android.text.TextUtils.isEmpty(text)) {
                binding.tip.visibility = View.GONE
            } else {
                val content: SpannableStringBuilder
                // Variable content wins over plain text, and explicit highlight ranges are honored
                // only on this path, after variables are rendered.
                if (!android.text.TextUtils.isEmpty(variableContent)) {
                    content = SpannableStringBuilder(variableContent)
                    ChatTextHelper.renderVariables(itemView.context, content, message)
                    if (renderedHighlightRanges != null && renderedHighlightRanges.length() > 0) {
                        applyHighlightRanges(content, renderedHighlightRanges)
                    } else {
                        applyKeywordHighlight(content)
                    }
                } else {
                    content = SpannableStringBuilder(text)
                    applyKeywordHighlight(content)
                }

                // The label is added after highlighting, so range offsets refer to the unlabeled
                // content.
                val labeledContent = content.prependFaqLabel(answer.knowledgeInfo)

                val replyImageList = answer.payloads.mapNotNull {
                    if (it.messageType == MessageType.MSG_TYPE_IMAGE &&
                        !android.text.TextUtils.isEmpty(it.imageMessage?.url)
                    ) {
                        it.imageMessage
                    } else {
                        null
                    }
                }

                val displayContent = labeledContent.appendImageTags(replyImageList)
                binding.tip.text = displayContent
                // The listener receives content, not displayContent, so the label and image tags
                // never reach the action that runs on a tap.
                binding.tip.setOnClickListener(
                    RecommendClickListener(
                        interval = 300L,
                        text = content,
                        imageList = replyImageList,
                        recommendCellTrackParam = message,
                        answer = answer,
                        keyboardViewModel = chatKeyboardViewModel,
                        conversationDetailViewModel = conversationDetailViewModel
                    )
                )
                binding.tip.visibility = View.VISIBLE
            }
        } else {
            binding.tip.visibility = View.GONE
        }
    }

    private fun applyKeywordHighlight(content: SpannableStringBuilder) {
        val inputState = chatKeyboardViewModel.getState().inputBoxState
        // Only a text input state yields a keyword, and any other state means no keyword
        // highlighting.
        val keyword = if (inputState is InputBoxState.TextState) {
            inputState.text?.toString().orEmpty()
        } else {
            ""
        }

        if (!android.text.TextUtils.isEmpty(keyword)) {
            val highlightColor = binding.tip.context.color(R.attr.highlight_color)
                ?: Color.parseColor("#5245E5")
            // Quoting makes the keyword literal and matching ignores case: the keyword "a.b" marks
            // "A.B" but not "axb".
            val pattern = Pattern.quote(keyword)
            pattern.toRegex(RegexOption.IGNORE_CASE).findAll(content).forEach {
                // IntRange.last is inclusive, so one is added to get the exclusive span end.
                content.setSpan(
                    ForegroundColorSpan(highlightColor),
                    it.range.first,
                    it.range.last + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    // Each entry of ranges is a [start, length] pair.
    private fun applyHighlightRanges(content: SpannableStringBuilder, ranges: JSONArray) {
        // The bound is taken after renderVariables has run, so ranges are checked against the
        // rendered text length.
        val maxLength = content.length
        val highlightColor = binding.tip.context.color(R.attr.highlight_color)
            ?: Color.parseColor("#5245E5")
        for (i in 0 until ranges.length()) {
            kotlin.runCatching {
                val pair = ranges[i] as JSONArray
                // Malformed pairs are skipped without a report, while cast failures such as
                // non-Int numbers are reported and skipped, and later pairs still apply.
                if (pair.length() != 2) return@runCatching
                val start = pair[0] as Int
                val length = pair[1] as Int
                val end = start + length
                // The pair [3, 4] colors indexes 3 to 6 when the text has at least 7 characters,
                // while [5, 0] or a negative start is ignored.
                if (start < 0 || start >= end || end > maxLength) {
                    return@runCatching
                }
                content.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }.onFailure { throwable ->
                ExceptionReporter.report(throwable)
            }
        }
    }

    private fun SpannableStringBuilder.prependFaqLabel(knowledgeInfo: KnowledgeInfo): SpannableStringBuilder {
        val labelRaw = itemView.context.getString(R.string.recommended_answer_from_faqs)
        // Example label "FAQ" gives " FAQ  " of length 6, and the spans below cover indexes 0 to
        // 4: the leading space, the label and one trailing space, leaving the last space as a
        // plain separator.
        val label = " $labelRaw  "
        val rootBuilder = SpannableStringBuilder(label)
        rootBuilder.setSpan(
            TextStyleSpan(52),
            0,
            labelRaw.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        rootBuilder.setSpan(
            ForegroundColorSpan(
                itemView.context.color(R.attr.label_text_color) ?: Color.parseColor(
                    "#E5E5E5",
                ),
            ),
            0,
            labelRaw.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        rootBuilder.setSpan(
            BackgroundColorSpan(itemView.context.color(R.attr.label_background_color) ?: 0),
            0,
            labelRaw.length + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // Appending a Spanned copies its spans, so the highlights survive behind the label.
        rootBuilder.append(this)
        return rootBuilder
    }

    private fun SpannableStringBuilder.appendImageTags(
        imageList: List<ImageMessage>,
    ): SpannableStringBuilder {
        val totalDisplayImageCountInTextView = 4
        val displayImageCount = minOf(imageList.size, totalDisplayImageCountInTextView)
        if (displayImageCount <= 0) return this
        val tagStr = "[${itemView.context.getString(R.string.image_tag)}]"
        val textPaint = binding.tip.paint
        // The layout width is the full screen width minus 20dp, and the layout is capped at two
        // lines.
        val paddingWidth =
            itemView.context.screenWidth - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
        val layout =
            StaticLayout.Builder.obtain(this, 0, length, textPaint, paddingWidth)
                .setMaxLines(2)
                .setIncludePad(binding.tip.includeFontPadding)
                .build()
        // A copy is made so the single-line path appends to it rather than mutating the receiver.
        var room = SpannableStringBuilder(this)
        val lineCount = layout.lineCount.coerceAtMost(2)
        if (lineCount <= 1) {
            room.append(" ")
        } else {
            // The end of the first line serves as a per-line character estimate, and the 3 in
            // usedLength makes room for the "...".
            val lineStart = layout.getLineStart(lineCount - 1)
            val lineEnd = layout.getLineEnd(0)
            val usedLength = displayImageCount * tagStr.length + 3
            // Example: first line ends at 30, text length 55, two tags of length 4 give usedLength
            // 11. Since 66 > 60, and taking lineStart as 30, the cut is at 30 + 19 = 49, capped at
            // 55, and "..." follows.
            if (this.length + usedLength > lineEnd * 2) {
                val remainTextEnd = (lineStart + (lineEnd - usedLength).coerceAtLeast(0))
                    .coerceAtMost(this.length)
                // SpannableStringBuilder.subSequence returns another SpannableStringBuilder, so
                // the cast holds and the label and highlight spans are kept.
                val contentInTextView =
                    this.subSequence(0, remainTextEnd) as SpannableStringBuilder
                contentInTextView.append("...")
                room = contentInTextView
            }
            room.append(" ")
        }

        val imageColor = binding.tip.context.color(R.attr.highlight_color)
            ?: Color.parseColor("#5245E5")
        // Each tag is a separate span-colored copy of tagStr, using the same fallback color as the
        // highlights.
        for (i in 0 until displayImageCount) {
            val image = SpannableStringBuilder(tagStr)
            image.setSpan(
                ForegroundColorSpan(imageColor),
                0,
                tagStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            room.append(image)
        }
        return room
    }

    companion object
}
