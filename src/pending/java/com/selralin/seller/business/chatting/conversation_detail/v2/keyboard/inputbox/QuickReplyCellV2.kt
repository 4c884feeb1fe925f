/*
 * Renders one quick-reply suggestion in the chat keyboard list and puts its text into the input
 * box when tapped. createView inflates the layout and resolves the three colours, so it must run
 * before onBind, which uses both. onBind builds a styled string: the optional title drawn as a
 * chip, then the reply content, with the user's typed keyword highlighted. The tap handler reads
 * the current KeyboardState, either inserts the content or replaces the text from the "/" onward,
 * then tells the conversation view model the reply was inserted. Both view models are shared at
 * activity scope, not owned by the cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.viewModel.AssemViewModelFactory
import com.bytedance.assem.arch.viewModel.AssemVMLazy as AssemViewModelLazy
import com.bytedance.assem.arch.viewModel.VMScope
import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.bytedance.i18n.android.magellan.mux.text.span.ChipSpan
import com.bytedance.i18n.android.magellan.mux.tools.ColorResolver
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatRecommendCellBinding
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.infra.event_sender.track.EventTrackNode
import com.bytedance.ies.powerlist.PowerCell
import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.ChatKeyboardViewModelV2
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.InputShowStatus
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState
import java.util.regex.Pattern

/**
 * Implements EventTrackNode so this cell can be passed as the source of the click event sent in
 * onBind.
 */
class QuickReplyCellV2 : PowerCell<QuickReplyItem>(), EventTrackNode {
    /**
     * The scope is fixed to Activity, so the model is looked up in the activity's ViewModelStore
     * under the key "assem_" plus the class name, and the keyboard state is shared with the rest
     * of the screen.
     */
    private val keyboardViewModel: ChatKeyboardViewModelV2 by run {
        val cell: PowerCell<*> = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ChatKeyboardViewModelV2::class
        val keyFactory = { "assem_" + viewModelClass.java.name }
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                ActivityLifecycleOwner(cell),
                ActivityViewModelStore(cell),
                { AssemViewModelFactory() },
                { it }
            )
        } else if (scope == VMScope.Fragment) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    when (cell.getLifecycleOwner()) {
                        is Fragment -> cell.getLifecycleOwner() as Fragment
                        is Assem -> AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem)
                            ?: throw IllegalStateException("can not find fragment.")
                        else -> throw IllegalStateException("can not find fragment.")
                    }
                },
                {
                    val fragment = when (cell.getLifecycleOwner()) {
                        is Fragment -> cell.getLifecycleOwner() as Fragment
                        is Assem -> AssemExtensions.findFragment(cell.getLifecycleOwner() as Assem)
                        else -> throw IllegalStateException("can not find fragment.")
                    }
                    fragment?.viewModelStore
                        ?: throw IllegalStateException("can not get viewModelStore due to null fragment.")
                },
                { AssemViewModelFactory() },
                { it }
            )
        } else {
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope: $scope there")
            }
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder<KeyboardState>() },
                {
                    check(cell.getLifecycleOwner() is Assem)
                    cell.getLifecycleOwner() as Assem
                },
                AssemViewModelStoreProvider(cell),
                AssemViewModelProviderFactoryProvider(cell),
                { it }
            )
        }
    }
    /**
     * Resolved the same way as keyboardViewModel, but the store key comes from AssemTagProvider;
     * it is used only to hide the quick-reply panel and report an insertion.
     */
    private val conversationViewModel: ConversationDetailViewModelV2 by run {
        val cell: PowerCell<*> = this
        val scope: VMScope? = VMScope.Activity
        val viewModelClass = ConversationDetailViewModelV2::class
        val keyFactory = AssemTagProvider(viewModelClass)
        if (scope == VMScope.Activity) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder() },
                ActivityOwnerResolver(cell),
                ActivityViewModelStoreResolver(cell),
                { AssemViewModelFactory() },
                { it }
            )
        } else if (scope == VMScope.Fragment) {
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder() },
                FragmentOwnerResolver(cell),
                FragmentViewModelStoreResolver(cell),
                { AssemViewModelFactory() },
                { it }
            )
        } else {
            if (scope != null && scope != VMScope.Assem) {
                throw IllegalArgumentException("Don't support this VMScope: $scope there")
            }
            AssemViewModelLazy(
                viewModelClass,
                keyFactory,
                { ViewModelHolder() },
                AssemOwnerProvider(cell),
                AssemStoreProvider(cell),
                AssemFactoryProvider(cell),
                { it }
            )
        }
    }
    /**
     * Assigned only in createView, so reading it before that throws.
     */
    lateinit var binding: ChatRecommendCellBinding
    /**
     * These stay null until createView runs; each use falls back to a hard-coded colour while
     * null.
     */
    private var keywordColor: Int? = null
    private var chipTextColor: Int? = null
    private var chipBackgroundColor: Int? = null

    override fun createView(parent: ViewGroup): View {
        binding = ChatRecommendCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The colours are resolved once per created view from the tip view's context, not on every
        // bind.
        keywordColor = ColorResolver.resolve(binding.tip.context, ChatResources.Colors.keywordColor)
        chipTextColor = ColorResolver.resolve(binding.tip.context, ChatResources.Colors.chipTextColor)
        chipBackgroundColor = ColorResolver.resolve(binding.tip.context, ChatResources.Colors.chipBackgroundColor)
        val root = binding.root
        return root
    }

    override fun onBind(t: QuickReplyItem) {
        with(t.quickReply){
            // With a title " Hi" as the label, the built text for content "OK" is " Hi  OK": one
            // leading space and two trailing spaces around the title.
            var hasLabel = !title.isNullOrEmpty()
            // 添加标签
            val label = if (hasLabel) " $title  " else ""
            // The label comes first, so every span offset in applyChipStyle counts from index 0.
            val formatContent = SpannableStringBuilder("$label${content}")
            if (hasLabel){
                // The chip spans go on before the highlight spans, so a keyword found inside the
                // label also gets the highlight colour.
                applyChipStyle(formatContent, title)
            }
            // 处理 "/" 后面的内容高亮
            highlightKeyword(formatContent)
            // The text is rebuilt from the current input on each bind, so the highlight reflects
            // what was typed when the cell was bound.
            binding.tip.setText(formatContent)
            // A 300 ms debounce keeps rapid taps from inserting the reply more than once.
            binding.tip.setOnClickListener(object : DebounceClickListener(300L) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    // The panel is hidden and the input mode reset before the text is read and
                    // inserted.
                    conversationViewModel.showQuickReply(false)
                    keyboardViewModel.setInputShowStatus(InputShowStatus.NORMAL)
                    //获取当前文案内容
                    var inputText =  (keyboardViewModel.getState() as KeyboardState)
                        .inputBoxState.let {
                            // Only a text input state has text to edit; any other state gives null
                            // and falls through to a plain insert.
                            when(it){
                                is InputBoxState.TextInputState -> it.text
                                else -> null
                            }
                        }
                    if (inputText != null){
                        // Only the first "/" counts; everything after it is treated as the search
                        // keyword.
                        val slashIndex = inputText.indexOf("/")
                        //如果有"/"，则判断是否有关键词，通过关键词匹配判断是自动回复文案里面的哪个 -> 再替换关键词
                        if (slashIndex >= 0){
                            var key = inputText.subSequence(slashIndex + 1, inputText.length).toString()
                            // Example: input "hi /th" gives key "th". If the title contains "th",
                            // or nothing follows the "/", the text becomes "hi " plus the content.
                            // Otherwise the content is inserted as is. A null title never matches,
                            // so a non-empty key always leads to a plain insert.
                            if (key.isNotEmpty() && title?.contains(key) != true){
                                //没有匹配上替换内容，直接插入
                                keyboardViewModel.insertText(content)
                            }else{
                                //替换文案
                                inputText = SpannableStringBuilder(inputText.subSequence(0, slashIndex)).append(content)
                                // The rebuilt text keeps everything before the "/" and drops the
                                // "/" and the keyword.
                                keyboardViewModel.insertText(inputText)
                            }
                        }else{
                            //没有"/",直接插入
                            keyboardViewModel.insertText(content)
                        }
                    }else{
                        //找不到关键词，直接插入替换得内容
                        keyboardViewModel.insertText(content)
                    }
                    // Called after every insert path, whichever branch ran.
                    conversationViewModel.onQuickReplyInserted()
                    // Sent on every debounced tap, with this cell as the tracking node.
                    EventSender.sendEvent(this@QuickReplyCellV2, "quick_reply_auto_item")
                }
            })
        }
    }

    /**
     * Uses the same rule as the tap handler to find the keyword: the text after the first "/", or
     * the whole input if there is no "/".
     */
    private fun highlightKeyword(formatContent: SpannableStringBuilder) {
        var keyword = ""
        (keyboardViewModel.getState() as KeyboardState).inputBoxState.let {
            // A null text or a non-text input state gives an empty keyword, and the method returns
            // early without adding spans.
            keyword = when(it) {
                is InputBoxState.TextInputState -> {
                    (it.text?.toString() ?: "").let { text->
                        val slashIndex = text.indexOf("/")
                        // For input "/ship" the keyword is "ship"; for "ship" with no slash it is
                        // also "ship".
                        if (slashIndex >= 0){
                            text.substring(slashIndex+1)
                        }else{
                            text
                        }
                    }
                }
                else -> {
                    ""
                }
            }
        }
        if (TextUtils.isEmpty(keyword)) return
        // Only the first 200 characters are searched, which limits the work done on long replies.
        val limitedLength = formatContent.length.coerceAtMost(200)
        // Quoting makes regex characters in the typed text match literally, so input like "a+b"
        // cannot break the pattern.
        val pattern = Pattern.quote(keyword)
        val regex = Regex(pattern, RegexOption.IGNORE_CASE)
        // Matching ignores case, so the keyword "ship" colours "Ship" in "Shipping".
        val matches = regex.findAll(formatContent.subSequence(0, limitedLength))
        for (match in matches) {
            val start = match.range.first
            // IntRange.last is inclusive, so 1 is added to get the exclusive span end the
            // framework expects.
            val end = match.range.last + 1
            // Each match gets its own span; overlapping matches are not possible because findAll
            // continues after each match.
            formatContent.setSpan(
                ForegroundColorSpan(keywordColor ?: Color.parseColor("#5245E5")),
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Modifies the builder in place and also returns it; onBind ignores the return value.
     */
    private fun applyChipStyle(
        spannableString: SpannableStringBuilder,
        label: String?
    ): SpannableStringBuilder {
        // A null or empty label adds no spans, so the text stays plain.
        if (label != null && !TextUtils.isEmpty(label)){
            // The chip, text colour and background spans all cover the same range from 0 to
            // label.length + 2, which counts the title plus two padding characters.
            spannableString.setSpan(
                ChipSpan(52),
                0,
                label.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(chipTextColor ?: Color.parseColor("#E5E5E5")),
                0,
                label.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // With no resolved colour, the background falls back to 0, which is fully transparent.
            spannableString.setSpan(
                BackgroundColorSpan(chipBackgroundColor ?: 0),
                0,
                label.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Returned for chaining; the caller already holds the same builder.
        return spannableString
    }
}
