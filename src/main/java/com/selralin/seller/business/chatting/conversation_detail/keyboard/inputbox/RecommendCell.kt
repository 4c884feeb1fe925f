/*
 * Renders one robot-answer recommendation as a tappable text row in the chat input box, as a list
 * cell bound to a RobotAnswerItem. i0 inflates the binding and f0 fills it. f0 builds the text
 * from the first payload: either the ext JSON "variable_content" with inline links, or the plain
 * payload text. It then highlights the text and adds either a tag view or a knowledge label
 * prefix, depending on useTagLayout. Finally it appends a colored hint per image payload, up to
 * four, and attaches a click listener. The keyboard view model's current input state supplies the
 * keyword used for highlighting.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.getScreenWidth
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRecommendCellBinding
import com.bytedance.i18n.magellan.infra.frescosdk.view.FrescoImageView
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.diagnostics.Ensure
import app.chat.model2.FeatureKey
import app.chat.setting.LinkSpanHelper
import app.registry.ServiceRegistry
import app.chat.model.MsgType
import pigeon.service.PigeonInfoService as IPigeonInfoService
import pulsetag.TagStyle
import app.reply.RobotAnswerItem
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.res.ColorRes2
import app.res.StringResources
import app.span.FontSpan
import mt.AssemTrackingHost
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel

import brireza.ImageMessage
import brireza.KnowledgeInfo
import knowledge_base.Tag

import org.json.JSONArray
import org.json.JSONObject

import java.util.regex.Pattern

import kotlin.math.min
import kotlin.math.roundToInt

class RecommendCell : PowerCell<RobotAnswerItem>(), AssemTrackingHost {

    /**
     * Activity-scoped, so highlightKeyword sees the same input state as the keyboard that shows
     * this cell.
     */
    internal val viewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)
    internal val messageVM: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)
    /**
     * Resolved once when the cell is created; true sends f0 through applyTagSpan, false through
     * withKnowledgePrefix.
     */
    private val useTagLayout: Boolean = ServiceRegistry.getService(
        IPigeonInfoService::class.java,
        "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
    )
        .supportedSceneIds
        .contains(FeatureKey.REAL_TIME_REPLY_RECOMMENDATIONS.value)

    companion object {}

    /**
     * Assigned in i0; every rendering method reads it, so i0 must run before f0.
     */
    lateinit var binding: ChatRecommendCellBinding
    /**
     * Returns a new builder that starts with a styled label and is followed by textSpan unchanged;
     * the knowledge argument is not read.
     */
    private fun withKnowledgePrefix(
        textSpan: SpannableStringBuilder,
        knowledge: KnowledgeInfo?
    ): SpannableStringBuilder {
        val label = itemView.context.getString(StringResources.knowledge_label)
        val prefix = " $label  "
        val spannable: SpannableStringBuilder = SpannableStringBuilder(prefix)
        // Prefix length is label.length + 3, so each span covers the leading space, the label and
        // one trailing space, and leaves the last space unstyled as a gap before the text.
        spannable.setSpan(
            FontSpan(52),
            0,
            label.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(
                MuxResourceUtils.resolveColor(
                    itemView.context,
                    ColorRes2.label_text
                )?.toInt() ?: Color.parseColor("#E5E5E5")
            ),
            0,
            label.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            BackgroundColorSpan(
                MuxResourceUtils.resolveColor(
                    itemView.context,
                    ColorRes2.label_background
                )?.toInt() ?: 0
            ),
            0,
            label.length + 2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(textSpan)
        return spannable
    }


    /**
     * Returns resultSpan itself when there are no images, otherwise a new builder whose text may
     * be cut to leave room on two lines for the colored hints.
     */
    private fun appendImageHints(
        resultSpan: SpannableStringBuilder,
        images: List<ImageMessage>
    ): SpannableStringBuilder {
        val pictureTxt = itemView.context.getString(StringResources.image_hint)

        // At most four hints are shown however many images the item has.
        val imageNum = min(images.size, 4)

        if(imageNum<=0) return resultSpan

        val imageHintStr = "[$pictureTxt]"
        val paint = binding.tip.paint

        val windowWidth = getScreenWidth(itemView.context)
        // The width uses the system display metrics, not the view's own metrics.
        val horizontalPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            android.content.res.Resources.getSystem().displayMetrics
        ).roundToInt()

        // Measures the text with the tip view's paint and padding setting so the line breaks match
        // what the tip will show.
        val layout = StaticLayout.Builder.obtain(
            resultSpan,
            0,
            resultSpan.length,
            paint,
            windowWidth - horizontalPadding
        )
            .setMaxLines(2)
            .setIncludePad(binding.tip.includeFontPadding)
            .build()

        val lines = layout.lineCount.coerceAtMost(2)

        var displayText = SpannableStringBuilder(resultSpan)
        // 两行放不下文本和图片提示时，截断文本并追加省略号
        if (lines > 1) {
            val startOffset = layout.getLineStart(lines - 1)
            val endOffset = layout.getLineEnd(0)
            if (resultSpan.length + 3 + imageHintStr.length * imageNum > endOffset * 2) {
                val cutEnd = min(
                    startOffset + (endOffset - 3 - imageHintStr.length * imageNum).coerceAtLeast(0),
                    resultSpan.length
                )
                displayText =
                    resultSpan.subSequence(0, cutEnd) as SpannableStringBuilder
                displayText.append("...")
            }
        }
        // The separating space is added whether or not the text was cut.
        displayText.append(" ")

        val colorCode = MuxResourceUtils.resolveColor(
            binding.tip.context,
            ColorRes2.highlight
        )?.toInt() ?: Color.parseColor("#5245E5")
        for (i in 0 until imageNum) {
            val keywordSpannable = SpannableStringBuilder(imageHintStr)
            keywordSpannable.setSpan(
                ForegroundColorSpan(colorCode),
                0,
                imageHintStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            displayText.append(keywordSpannable)
        }

        return displayText
    }

    /**
     * Shows the tag view only when there is exactly one tag with both a key and a value; otherwise
     * hides it. The font span goes on textSpan in place either way.
     */
    private fun applyTagSpan(textSpan: SpannableStringBuilder, displayTag: List<Tag>): SpannableStringBuilder {
        if (displayTag.size == 1 && !TextUtils.isEmpty(displayTag[0].value) && !TextUtils.isEmpty(displayTag[0].key)) {
            val tag = displayTag[0]
            binding.tagView.run {
                setTagTextProperties { it.setMuxFont(801) }
                setIconContainerProperties {
                    it.layoutParams.width = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        android.content.res.Resources.getSystem().displayMetrics
                    ).roundToInt()
                    it.layoutParams.height = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        android.content.res.Resources.getSystem().displayMetrics
                    ).roundToInt()
                }

                // Key "1" gets the positive style plus an icon built from the app context; any
                // other key gets the neutral style with no icon.
                if (tag.key == "1") {
                    setTagType(TagStyle.POSITIVE)
                    val icon = FrescoImageView(
                        ServiceRegistry.getService(
                            IAppContextProvider::class.java,
                            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                        ).getContext()
                    ).apply {
                        setActualImageResource(ChatResources.positive_tag_icon)
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                    }
                    binding.tagView.setIcon(icon)
                } else {
                    setTagType(TagStyle.NEUTRAL)
                    hideIcon()
                }

                setTagText(tag.value)
                setTagEnabled(true)
                visibility = View.VISIBLE
            }
        } else {
            binding.tagView.visibility = View.GONE
        }
        textSpan.setSpan(
            FontSpan(601),
            0,
            textSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return textSpan
    }


    /**
     * Colors every case-insensitive match of the current input text in place. Example: input
     * "ship" in "Shipping ship" colors 0..4 and 9..13. Leaves the text untouched when the input
     * state is not ContentState or is empty.
     */
    private fun highlightKeyword(textSpan: SpannableStringBuilder) {
        val keywordText = when (val inputState = viewModel.currentState.inputState) {
            is InputBoxState.ContentState -> inputState.content?.toString().orEmpty()
            else -> ""
        }
        if (!TextUtils.isEmpty(keywordText)) {
            val colorCode = MuxResourceUtils.resolveColor(
                binding.tip.context,
                ColorRes2.highlight
            )?.toInt() ?: Color.parseColor("#5245E5")
            // Quoting makes regex characters typed by the user match literally.
            val escapedQuery = Pattern.quote(keywordText)

            Regex(escapedQuery, RegexOption.IGNORE_CASE).findAll(textSpan).forEach {
                    textSpan.setSpan(
                        ForegroundColorSpan(colorCode),
                        it.range.first,
                        it.range.last + 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
            }
        }
    }

    /**
     * Each entry of keys is expected to be a two-int array [start, length]; entries with another
     * size are skipped.
     */
    private fun highlightRanges(textSpan: SpannableStringBuilder, keys: JSONArray) {
        val totalLength = textSpan.length
        val colorCode = MuxResourceUtils.resolveColor(
            binding.tip.context,
            ColorRes2.highlight
        )?.toInt() ?: Color.parseColor("#5245E5")
        for(i in 0 until keys.length()){
            keys.runCatching {
                val array = get(i) as JSONArray
                if(array.length() == 2){
                    val startIndex = array.get(0) as Int
                    // The second value is a length. Example: [3, 4] colors 3..7, and only when 0
                    // <= 3 < 7 <= text length.
                    val endIndex = array.get(1) as Int + startIndex
                    if(startIndex>=0 && startIndex<endIndex && endIndex<=totalLength){
                        textSpan.setSpan(
                            ForegroundColorSpan(colorCode),
                            startIndex,
                            endIndex,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }.exceptionOrNull()?.let {
                // A bad entry is reported and the loop goes on with the next one.
                ex->Ensure.reportThrowable(ex)
            }
        }
    }

    /**
     * Only payloads[0] supplies the text; the image hints come from any payload of image type with
     * a non-empty URL.
     */
    override fun f0(t: RobotAnswerItem) {
        val str: String;
        val robotMessage = t.item
        if (robotMessage.payloads.isNotEmpty()) {
            val payload = robotMessage.payloads[0]
            str = payload.text?:""
            val description = payload.ext?:"{}"
            // Missing or malformed ext becomes an empty object, so the "variable_content" and
            // "highlight" lookups below yield null.
            val obj = runCatching { JSONObject(description) }.getOrElse { JSONObject() }
            val inlineContent =
                runCatching { obj.get("variable_content") as String }.getOrNull()
            val keys = runCatching { obj.get("highlight") as JSONArray }.getOrNull()
            // With neither text source present, both views are hidden and no click listener is
            // set.
            if (TextUtils.isEmpty(inlineContent) && TextUtils.isEmpty(str)) {
                binding.tip.visibility = View.GONE
                binding.tagView.visibility = View.GONE
                return
            }

            // Inline content wins over the plain text. Explicit highlight ranges are used only for
            // inline content; otherwise the current input keyword is highlighted.
            val textSpan = if (!TextUtils.isEmpty(inlineContent)) {
                val spannable = SpannableStringBuilder(inlineContent)
                LinkSpanHelper.applyInlineLinks(itemView.context, spannable, obj)
                if(keys!=null&&keys.length()>0) {
                    highlightRanges(spannable,keys)
                }else{
                    highlightKeyword(spannable)
                }
                spannable
            } else {
                val spannable = SpannableStringBuilder(str)
                highlightKeyword(spannable)
                spannable
            }

            // 支持实时回复推荐时用标签展示，否则在文本前添加知识前缀
            val processedText = if (useTagLayout) {
                applyTagSpan(textSpan, robotMessage.displayTag)
            } else {
                withKnowledgePrefix(textSpan, robotMessage.knowledge)
            }
            val imgList = ArrayList<ImageMessage>()
            robotMessage.payloads.forEach { item ->
                (if (item.type == MsgType.MSG_TYPE_IMAGE && !TextUtils.isEmpty(item.image?.url)) item.image else null)?.also {
                    imgList.add(it)
                }
            }

            val displayText = appendImageHints(processedText, imgList)
            binding.tip.text = displayText

            // The listener gets textSpan without the knowledge prefix or image hints, plus the
            // image list, the parsed ext object and the message.
            binding.tip.setOnClickListener(
                RecommendClickListener(300L, this, textSpan, imgList, obj, robotMessage)
            )
            binding.tip.visibility = View.VISIBLE
        } else {
            binding.tip.visibility = View.GONE
            binding.tagView.visibility = View.GONE
        }
    }

    /**
     * Inflates without attaching to parent; the list is expected to add the returned root itself.
     */
    override fun i0(parent: ViewGroup): View {
        binding = ChatRecommendCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return binding.root
    }
}
