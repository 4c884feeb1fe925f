/*
 * Shows one quick-reply suggestion as a list cell and, when it is tapped, writes the reply's
 * content into the chat input box. createView inflates the binding and picks the colors, and
 * bindItem reads both later, so createView must run before bindItem. bindItem builds the text in
 * one of three styles: real-time mode with the shortcut in a separate tag, an inline shortcut
 * prefix, or plain content. highlightMatches then colors whatever the user typed after a slash.
 * The click handler reads the same input state to decide how much of the typed text to keep.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import app.chat.model2.FeatureKey
import app.registry.ServiceRegistry
import app.reply.QuickReplyItem
import app.res.ColorRes2
import app.span.FontSpan
import analytics.events.TrackUtils
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRecommendCellBinding
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardViewModel
import mt.AssemTrackingHost
import pigeon.service.PigeonInfoService as IPigeonInfoService
import pulsetag.TagStyle
import com.selralin.seller.business.chatting.conversation_detail.keyboard.InputShowStatus
import dimension.toPixelInt
import java.util.regex.Pattern

class QuickReplyCell : PowerCell<QuickReplyItem>(), AssemTrackingHost {

    /**
     * Assigned only in createView, so it must not be read before the cell's view is created.
     */
    lateinit var binding: ChatRecommendCellBinding

    /**
     * These stay null until createView runs, and each use falls back to a fixed color when they
     * are null. In real-time mode the background color is never set.
     */
    private var highlightColor : Int? = null
    private var shortcutTextColor : Int? = null
    private var shortcutBackgroundColor : Int? = null

    private val viewModel: ChatKeyboardViewModel by assemViewModel(scope = VMScope.Activity)
    private val messageVM: ConversationDetailViewModel by assemViewModel(scope = VMScope.Activity)

    /**
     * Read once when the cell is built, from the registered info service's supported scene ids. It
     * chooses both the colors in createView and the text style in bindItem for every item this
     * cell binds.
     */
    private val isRealTimeReply: Boolean = ServiceRegistry.first(IPigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService").supportedSceneIds.contains(FeatureKey.REAL_TIME_REPLY_RECOMMENDATIONS.value)

    /**
     * Styles the inline prefix built in bindItem. For shortcut "hi" the text is " hi  Thanks", and
     * the spans cover indices 0 to 4, which is " hi ". An empty or null shortcut leaves the text
     * unstyled.
     */
    private fun applyShortcutSpans(
        textSpan: SpannableStringBuilder,
        shortcut: String?
    ): SpannableStringBuilder {
        if (shortcut != null && !TextUtils.isEmpty(shortcut)) {
            // spans cover the leading space, the shortcut and one trailing space
            textSpan.run {
                setSpan(
                    FontSpan(52),
                    0,
                    shortcut.length + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                setSpan(
                    ForegroundColorSpan(shortcutTextColor ?: "#E5E5E5".toColorInt()),
                    0,
                    shortcut.length+2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // With no background color set, 0 is used, which as an ARGB int is fully
                // transparent.
                setSpan(
                    BackgroundColorSpan(shortcutBackgroundColor ?:0 ),
                    0,
                    shortcut.length+2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return textSpan
    }

    /**
     * Used in real-time mode. The shortcut is not put into the text here. It goes into the
     * separate tag view, with its own highlighting, and the tag is hidden when there is no
     * shortcut.
     */
    private fun applyTipSpans(
        textSpan: SpannableStringBuilder,
        shortcut: String?
    ): SpannableStringBuilder {
        if (shortcut != null && !TextUtils.isEmpty(shortcut)) {
            val shortcutSpan = SpannableStringBuilder(shortcut)
            highlightMatches(shortcutSpan)
            with(binding.tagView) {
                setTagTextProperties {
                    setTagTextFont(it)
                }

                setIconContainerProperties {
                    setTagIconSize(it)
                }

                setTagTextSpan(shortcutSpan)
                setTagEnabled(true)
                setTagType(TagStyle.DEFAULT)
                isVisible = true
            }
        } else {
            binding.tagView.isVisible = false
        }

        // The whole content is styled whether or not a tag is shown.
        textSpan.run {
            setSpan(
                FontSpan(601),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                ForegroundColorSpan(shortcutTextColor ?: "#171718".toColorInt()),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return textSpan
    }

    private fun setTagTextFont(mux: MuxTextView){
        mux.setMuxFont(801)
    }

    private fun setTagIconSize(view: RelativeLayout){
        // Sets the icon container to 12dp square, converted with the system display metrics rather
        // than the view's own context.
        view.layoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toPixelInt()
        view.layoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toPixelInt()
    }

    private fun highlightMatches(textSpan: SpannableStringBuilder) {
        // Any input state other than content counts as empty input, so nothing gets highlighted.
        val inputContent = when (val state = viewModel.currentState.inputState) {
            is InputBoxState.ContentState -> state.content?.toString() ?: ""
            else -> ""
        }
        // Only the text after the first slash is used as the search term. For "hello /th" the term
        // is "th", and with no slash the whole input is used.
        val content = if (inputContent.indexOf("/").let { it >= 0}) {
            inputContent.substring(inputContent.indexOf("/") + 1)
        } else {
            inputContent
        }

        // only the first 200 characters are searched for matches
        val limit = 200
        if(!TextUtils.isEmpty(content)){
            // coerceAtMost keeps subSequence in bounds when the text is shorter than the limit.
            val length = textSpan.length.coerceAtMost(limit)
            // Quoting makes the typed characters match literally, so input such as "a.b" is not
            // read as a pattern, and case is ignored.
            val regex = Pattern.quote(content).toRegex(RegexOption.IGNORE_CASE)
            regex.findAll(textSpan.subSequence(0, length)).forEach { matchResult ->
                val highlightColor = highlightColor ?: "#5245E5".toColorInt()
                // range.last is inclusive, so one is added to get the exclusive end the span
                // needs. Typing "th" colors "Th" in "Thanks".
                textSpan.setSpan(ForegroundColorSpan(highlightColor), matchResult.range.first, matchResult.range.last + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override fun bindItem(item: QuickReplyItem) {
        val quickReply = item.item
        val hasShortcut = !quickReply.shortcut.isNullOrEmpty()
        // Real-time mode is checked first, so an inline shortcut prefix appears only when it is
        // off. Whichever branch runs, highlightMatches is applied to the result afterwards.
        val tipText = when {

            isRealTimeReply -> {
                SpannableStringBuilder(quickReply.content).let { tmpText ->
                    applyTipSpans(
                        tmpText,
                        quickReply.shortcut
                    )
                }
            }
            hasShortcut -> {
                SpannableStringBuilder(" ${quickReply.shortcut}  ${quickReply.content}").let { tmpTxt ->
                    applyShortcutSpans(
                        tmpTxt,
                        quickReply.shortcut
                    )
                }
            }
            else -> {
                SpannableStringBuilder(quickReply.content)
            }
        }.also { highlightMatches(it) }

        binding.tip.text = tipText
        // Taps within 300 ms of each other are dropped, so the reply cannot be inserted twice.
        binding.tip.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                v?.apply {
                    messageVM.setInputEnabled(false)
                    viewModel.updateInputShowStatus(InputShowStatus.NORMAL)
                    var content = (viewModel.currentState.inputState as? InputBoxState.ContentState)?.content
                    if (content != null) {
                        val prefixStartIndex = content.indexOf("/")
                        if(prefixStartIndex >= 0){
                            val prefix = content.subSequence(prefixStartIndex+1, content.length).toString()
                            // If the user has typed something after the slash that does not start
                            // the shortcut, the whole input is replaced. A null shortcut also
                            // falls into this branch, because the safe call gives null, which is
                            // not true. For "Hi /th" with shortcut "bye", the input becomes just
                            // the content.
                            if(prefix.isNotEmpty() && quickReply.shortcut?.startsWith(prefix) != true){
                                viewModel.setText(quickReply.content)
                            } else {
                                // Otherwise the text before the slash is kept, and the slash and
                                // any prefix are dropped. "Hi /th" with shortcut "thanks" becomes
                                // "Hi " plus the content, and a bare "Hi /" behaves the same way.
                                val beforeSlash = content.subSequence(0, prefixStartIndex)
                                val replaced = SpannableStringBuilder(beforeSlash).append(quickReply.content)
                                viewModel.setText(replaced)
                            }
                        } else {
                            // When the input has no slash, the reply replaces it completely. The
                            // same happens when the input state is not a content state.
                            content = quickReply.content
                            viewModel.setText(content)
                        }
                    } else {
                        viewModel.setText(quickReply.content)
                    }
                    // Runs after the text is set, and is followed by the click-tracking event.
                    messageVM.cancelPendingInput()
                    TrackUtils.trackClick(this@QuickReplyCell, "quick_reply_auto_item")
                }
            }
        })
    }

    override fun createView(parent: ViewGroup): View {
        binding = ChatRecommendCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Real-time mode uses fixed highlight and text colors. The other mode loads all three
        // colors from theme resources using the inflated view's context, which is why this happens
        // after inflation.
        when (isRealTimeReply) {
            true -> {
                highlightColor = "#017B77".toColorInt()
                shortcutTextColor = "#171718".toColorInt()
            }
            false ->{
                highlightColor = MuxResourceUtils.getColor(binding.tip.context, ColorRes2.HIGHLIGHT)
                shortcutTextColor = MuxResourceUtils.getColor(binding.tip.context, ColorRes2.SHORTCUT_TEXT)
                shortcutBackgroundColor = MuxResourceUtils.getColor(binding.tip.context, ColorRes2.SHORTCUT_BACKGROUND)
            }
        }

        return binding.root
    }
}
