/*
 * Builds the text of a recommended robot answer cell and binds a click handler to it. The first
 * payload supplies the text: variable_content from its JSON extra when present, with styles and
 * highlight ranges, otherwise its plain text with matches of the current input highlighted. A
 * styled FAQ source label goes in front, and up to four image placeholder tags go at the end, with
 * the text cut to fit two lines when needed. Both ViewModels come from the host activity's
 * ViewModelStore and are handed to RecommendAnswerClickHandler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.content.res.Resources
import assem.ui.ActivityFinder
import android.content.ContextWrapper
import android.graphics.Color
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder as VMStateHolder
import com.bytedance.i18n.android.magellan.mux.text.span.TypographySpan
import com.bytedance.i18n.android.magellan.mux.tools.getScreenWidth
import com.bytedance.i18n.android.magellan.mux.tools.getThemeColor
import com.bytedance.i18n.magellan.business.chatting.impl.R
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRecommendCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackNode
import com.bytedance.i18n.magellan.infra.npthwrapper.ExceptionReporter
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import com.selralin.seller.business.chatting.util.ChatTextHelper
import brireza.ImageMessage
import brireza.KnowledgeInfo
import brireza.MessageType
import java.util.regex.Pattern
import kotlin.math.min
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

/**
 * V2 推荐列表 cell。
 *
 * 渲染流程：
 *   payload.text  → 兜底文案
 *   payload.extra → JSON，含 highlight、variable_content
 *   variable_content → 优先显示的文本
 *
 * 步骤：
 *   1. 优先用 variable_content 作为渲染源，为空时使用 text
 *   2. 有 highlight 数组时按其高亮；否则按输入框关键字匹配高亮
 *   3. 前置来源标签，末尾追加图片占位
 */
class RecommendCellV2 : PowerCell<RobotAnswerItem>(), EventTrackNode {

    /**
     * Assigned in onCreateView; onBind and the helpers assume it is already set.
     */
    lateinit var binding: ChatRecommendCellBinding

    /**
     * Looks up ChatKeyboardViewModelV2 in the host activity's store under its class name, so the
     * cell shares the instance that other users of that store get with the same key.
     */
    private val keyboardViewModelDelegate = ViewModelHolder(
        ChatKeyboardViewModelV2::class,
        { ChatKeyboardViewModelV2::class.java.name },
        { VMStateHolder<KeyboardState>() },
        { hostActivity() },
        ::activityViewModelStore,
        { AssemViewModelFactory() },
        { it }
    )

    /**
     * Same activity-scoped lookup for ConversationDetailViewModelV2, again keyed by its class
     * name.
     */
    private val conversationViewModelDelegate = ViewModelHolder(
        ConversationDetailViewModelV2::class,
        { ConversationDetailViewModelV2::class.java.name },
        { VMStateHolder() },
        { hostActivity() },
        ::activityViewModelStore,
        { AssemViewModelFactory() },
        { it }
    )

    /**
     * Unwraps ContextWrapper levels down to the FragmentActivity; a chain without one throws
     * IllegalStateException.
     */
    private fun hostActivity(): FragmentActivity =
        when (val ctx = itemView.context) {
            is FragmentActivity -> ctx
            is ContextWrapper -> ActivityFinder.findActivity(ctx)
            else -> throw IllegalStateException("can not convert ${itemView.context} to activity.")
        }

    /**
     * Both delegates read this store, so a cell whose context does not lead to a FragmentActivity
     * fails in hostActivity when a ViewModel is first accessed.
     */
    private fun activityViewModelStore(): ViewModelStore {
        val activity = hostActivity()
        return activity.viewModelStore
    }

    /**
     * Each read goes through the delegate rather than caching the ViewModel in a field.
     */
    private val chatKeyboardViewModel: ChatKeyboardViewModelV2
        get() = keyboardViewModelDelegate.value

    private val conversationDetailViewModel: ConversationDetailViewModelV2
        get() = conversationViewModelDelegate.value

    override fun onCreateView(parent: ViewGroup): View {
        // Inflated with attachToParent false, so the returned root is added to the parent by the
        // caller.
        binding = ChatRecommendCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return binding.root
    }

    /**
     * Hides the tip when there is no payload or no text. Only payloads[0] supplies text, but every
     * payload is checked for images.
     */
    override fun onBind(item: RobotAnswerItem) {
        val robotAnswer = item.robotAnswer

        if (robotAnswer.payloads.isEmpty()) {
            binding.tip.visibility = View.GONE
            return
        }
        val firstPayload = robotAnswer.payloads[0]
        // A null text becomes an empty string, so it counts as missing content.
        val textContent = firstPayload.text.orEmpty()

        // 解析 JSON 环境，提取 highlight + variable_content。
        val jsonEnv = try {
            // A null extra parses as "{}", and malformed JSON falls back to an empty object, so
            // the lookups below just return null.
            JSONObject(firstPayload.extra ?: "{}")
        } catch (e: Throwable) {
            JSONObject()
        }
        // A missing key or a value of the wrong type gives null through runCatching. The highlight
        // lookup below works the same way.
        val variableContent = runCatching { jsonEnv.get("variable_content") as String }.getOrNull()
        val highlightArray = runCatching { jsonEnv.get("highlight") as JSONArray }.getOrNull()

        // variable_content wins whenever it is non-empty; text is used only when it is null or
        // empty.
        val hasContent = !variableContent.isNullOrEmpty() || textContent.isNotEmpty()
        if (!hasContent) {
            binding.tip.visibility = View.GONE
            return
        }

        val spannable = if (!variableContent.isNullOrEmpty()) {
            val ss = android.text.SpannableStringBuilder(variableContent)
            // Styles from the JSON are applied before highlights, and only on the variable_content
            // path.
            ChatTextHelper.applyStyles(itemView.context, ss, jsonEnv)
            // 优先用 highlight 白名单；缺失时 fallback 到 input 关键字匹配
            if (highlightArray != null && highlightArray.length() > 0) {
                applyHighlights(ss, highlightArray)
            } else {
                applyKeywordHighlight(ss)
            }
            ss
        } else {
            // Plain text never uses the highlight array, only matches of the current input.
            android.text.SpannableStringBuilder(textContent).also { applyKeywordHighlight(it) }
        }
        val sourceSpannable = prependSourceLabel(spannable, robotAnswer.knowledgeInfo)
        // Keeps, in payload order, image payloads whose imageMessage has a non-empty url. The same
        // list drives the placeholders and the click.
        val imageMessages = robotAnswer.payloads.mapNotNull { payload ->
            if (
                payload.msgType == MessageType.MSG_TYPE_IMAGE &&
                    !payload.imageMessage?.url.isNullOrEmpty()
            ) {
                payload.imageMessage
            } else {
                null
            }
        }
        // The displayed text is label, then content, then image placeholders.
        binding.tip.text = appendImagePlaceholders(sourceSpannable, imageMessages)

        // The handler gets the content without the label or placeholders, plus the parsed JSON and
        // a 300 ms interval.
        binding.tip.setOnClickListener(
            RecommendAnswerClickHandler(conversationDetailViewModel, chatKeyboardViewModel).handle(
                intervalMillis = 300L,
                source = spannable,
                imageMessages = imageMessages,
                initialParams = jsonEnv,
                robotAnswer = robotAnswer
            )
        )
        // Set back to visible because an earlier bind of this cell may have hidden it.
        binding.tip.visibility = View.VISIBLE
    }

    /**
     * Fallback 高亮：在内容中高亮（忽略大小写）与当前输入框文本相同的片段。
     * 当 highlight 白名单缺失或 variable_content 为空时启用。
     */
    private fun applyKeywordHighlight(spannable: android.text.SpannableStringBuilder) {
        // Reads the keyboard state at bind time. Non-text input states and empty text add no
        // highlight.
        val currentInputState = chatKeyboardViewModel.getState().inputState
        if (currentInputState !is InputBoxState.TextInputState) return
        val input = currentInputState.text?.toString().orEmpty()
        if (input.isEmpty()) return
        val ctx = binding.tip.context
        val color = getThemeColor(ctx, R.attr.colorBrand) ?: Color.parseColor("#5245E5")
        // Pattern.quote makes the input literal, so "a.b" matches only "a.b", ignoring case.
        // findAll highlights every non-overlapping match.
        val pattern = Pattern.quote(input).toRegex(RegexOption.IGNORE_CASE)
        pattern.findAll(spannable).forEach {
            spannable.setSpan(
                ForegroundColorSpan(color),
                it.range.first,
                it.range.last + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }


    /**
     * 按 highlight 数组给 spannable 加颜色高亮。
     *
     * highlight 格式：[[start, length], ...]
     * start/length 是相对 variable_content 文本的偏移。
     *
     * 越界的项跳过；格式错误的项会被上报后跳过。
     */
    private fun applyHighlights(
        spannable: android.text.SpannableStringBuilder,
        highlightArray: JSONArray
    ) {
        val textContent = spannable.toString()
        val textLen = textContent.length
        val ctx = binding.tip.context
        val highlightColor = getThemeColor(ctx, R.attr.colorBrand) ?: Color.parseColor("#5245E5")

        // Each entry is [start, length], so [3, 4] colors offsets 3 to 6 with end 7. An entry like
        // [5, 0] has end <= start and is skipped, as is any end past the text.
        for (i in 0 until highlightArray.length()) {
            try {
                val pair = highlightArray.get(i) as JSONArray
                if (pair.length() != 2) continue
                // A non-integer element throws here; the catch reports it and moves on to the next
                // entry.
                val start = pair.get(0) as Int
                val end = start + (pair.get(1) as Int)
                if (start < 0 || end <= start || end > textLen) continue
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } catch (t: Throwable) {
                ExceptionReporter.report(t)
                continue
            }
        }
    }

    private fun prependSourceLabel(
        spannable: android.text.SpannableStringBuilder,
        robotAnswerSource: KnowledgeInfo
    ): android.text.SpannableStringBuilder {
        val text = itemView.context.getString(R.string.recommended_answer_from_faqs)
        // The label is a space, the string and two spaces. The spans cover length + 2, which is
        // the leading space, the string and one trailing space, so the last space stays unstyled.
        val labelContent = " $text  "
        val labelSpannable = android.text.SpannableStringBuilder(labelContent)
        labelSpannable.setSpan(TypographySpan(52), 0, text.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        labelSpannable.setSpan(
            ForegroundColorSpan(
                getThemeColor(itemView.context, R.attr.colorLabelText) ?: Color.parseColor("#E5E5E5")
            ),
            0,
            text.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelSpannable.setSpan(
            BackgroundColorSpan(getThemeColor(itemView.context, R.attr.colorLabelBackground) ?: 0),
            0,
            text.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Appending copies the content's spans along with it, so highlights applied earlier stay
        // on the right characters after the label.
        labelSpannable.append(spannable)
        return labelSpannable
    }

    private fun appendImagePlaceholders(
        contentSpannable: android.text.SpannableStringBuilder,
        imageMessages: List<ImageMessage>
    ): android.text.SpannableStringBuilder {
        // At most four placeholders are shown. With no images the text is returned unchanged, with
        // no "..." or space.
        val imageCount = min(imageMessages.size, 4)
        if (imageCount <= 0) return contentSpannable
        val imageLabel = "[${itemView.context.getString(R.string.image_tag)}]"
        val maxLines = 2
        val textPaint = binding.tip.paint
        // Measuring width is the screen width minus 20 dp, converted with the system display
        // metrics.
        val contentWidth = getScreenWidth(itemView.context) -
            Resources.getSystem().displayMetrics.let {
                android.util.TypedValue.applyDimension(
                    android.util.TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    it
                ).roundToInt()
            }
        // Lays out the labelled content with at most two lines to find where the lines break.
        val staticLayout = StaticLayout.Builder.obtain(
            contentSpannable,
            0,
            contentSpannable.length,
            textPaint,
            contentWidth
        ).setMaxLines(maxLines).setIncludePad(binding.tip.includeFontPadding).build()
        var spanSpannable = android.text.SpannableStringBuilder(contentSpannable)
        // Text that fits on one line is never cut.
        val endLine = staticLayout.lineCount.coerceAtMost(maxLines)
        // 内容超过两行时截断，为图片占位留出空间
        if (endLine > 1) {
            val lastStart = staticLayout.getLineStart(endLine - 1)
            val firstEnd = staticLayout.getLineEnd(0)
            val extraLength = imageCount * imageLabel.length + 3
            // Example: the first line ends at 20, the second starts at 20, the content length is
            // 50, and there are two images with a 5-character tag, so extra is 2*5+3 = 13. Since
            // 63 > 40, the text is cut at min(20 + 7, 50) = 27 and "..." is added. With a content
            // length of 25, 38 <= 40, so nothing is cut.
            if (contentSpannable.length + extraLength > 2 * firstEnd) {
                spanSpannable = contentSpannable.subSequence(
                    0,
                    min(lastStart + (firstEnd - extraLength).coerceAtLeast(0), contentSpannable.length)
                ) as android.text.SpannableStringBuilder
                spanSpannable.append("...")
            }
        }
        // A space separates the content from the tags, and each tag gets its own brand-colored
        // span.
        spanSpannable.append(" ")
        val imageHighlightColor =
            getThemeColor(binding.tip.context, R.attr.colorBrand) ?: Color.parseColor("#5245E5")
        repeat(imageCount) {
            val colorString = android.text.SpannableStringBuilder(imageLabel)
            colorString.setSpan(
                ForegroundColorSpan(imageHighlightColor),
                0,
                imageLabel.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanSpannable.append(colorString)
        }
        return spanSpannable
    }

    companion object
}
