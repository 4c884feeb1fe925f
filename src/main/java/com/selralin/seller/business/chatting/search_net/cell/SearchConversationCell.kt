/*
 * Search-result row for a conversation, built on the base conversation cell. After super.onBind
 * fills the row, it re-colors the search keyword in one text field picked by the result's search
 * scope, sets the selected or default background, and shows the closed badge. Order results also
 * get a lazily inflated "view detail" button. A row tap opens the conversation detail screen, as a
 * live conversation when the open list still has it or otherwise as a history conversation. The
 * shared searchViewModel supplies the keyword and stage, does the navigation and records that an
 * item was clicked.
 */
package com.selralin.seller.business.chatting.search_net.cell

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.chat.model2.SearchScope
import app.res.ColorRes2
import res.DrawableRes
import app.res.ResourceIds
import app.res.StringResources
import analytics.events.onButtonClickEvent
import com.bytedance.assem.arch.viewModel.assemViewModel
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.tts.pigeon.container.requireGlobalComponent
import com.selralin.seller.business.chatting.cell.AbsConversationCell
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailActivity
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.list.component.api.OpenListComponentApi
import com.selralin.seller.business.chatting.search_net.SearchViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import app.search.SearchConversationItem as ComplaintSource
import spark.pigeon.PigeonRuntime
import java.util.regex.Pattern
import velvovel.HistoryConversationInfo

class SearchConversationCell : AbsConversationCell<ComplaintSource>() {

    /**
     * Shared view model that this cell reads the keyword and stage from, and calls to open the
     * order list and to set the clicked flag.
     */
    val searchViewModel: SearchViewModel by assemViewModel()

    /**
     * Stays null until the first order result binds, then keeps the inflated stub view so later
     * binds of a reused cell can show or hide it.
     */
    private var orderActionLayout: FrameLayout? = null

    /**
     * Finds the keyword as literal text, ignoring case, because Pattern.quote stops regex symbols
     * in it from acting as patterns. Every match is colored, and the first match's start index
     * comes back, or -1 when nothing matches. For example, keyword "ab" in "xAbyab" colors 1..2
     * and 4..5 and returns 1.
     */
    private fun buildHighlightedName(keyword: String, name: String): Pair<SpannableStringBuilder, Int> {
        // Falls back to a fixed color when the theme color can't be resolved.
        val highlightColor = MuxResourceUtils.resolveColor(itemView.context, ColorRes2.highlightColor)
            ?: Color.parseColor("#009995")
        val spannable = SpannableStringBuilder(name)
        var firstPosition = -1
        Pattern.quote(keyword).toRegex(RegexOption.IGNORE_CASE).findAll(name).forEach {
            if (firstPosition < 0) {
                firstPosition = it.range.first
            }
            // The end is last + 1 because the regex range is inclusive and setSpan takes an
            // exclusive end.
            spannable.setSpan(
                ForegroundColorSpan(highlightColor),
                it.range.first,
                it.range.last + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return Pair(spannable, firstPosition)
    }

    override fun onBind(item: ComplaintSource) {
        super.onBind(item)
        // An empty keyword counts as no keyword, so no highlighting is done.
        val keyword = searchViewModel.keyword?.takeIf { it.isNotEmpty() }
        if (keyword != null) {
            when (item.getSearchFromType()) {
                SearchScope.ORDER -> {
                    var orderStr = itemView.context.getString(StringResources.orderLabel)
                    // The keyword is appended to the label, so the highlight lands on the appended
                    // part and also on the label if the label contains it.
                    orderStr = "$orderStr $keyword"
                    val highlight = buildHighlightedName(keyword, orderStr)
                    binding.statusText.text = highlight.first
                }
                SearchScope.CUSTOMER -> {
                    // Reads back the text that super.onBind already put into countText, so
                    // highlighting layers on top of the base binding.
                    val name = binding.countText.text.toString()
                    val highlight = buildHighlightedName(keyword, name)
                    binding.countText.text = highlight.first
                }
                SearchScope.MSG -> {
                    val content = binding.statusText.text.toString()
                    val highlight = buildHighlightedName(keyword, content)
                    var text = highlight.first
                    // Cut the leading text so the first match stays visible
                    if (highlight.second in highlight.first.indices && highlight.second > 10) {
                        // For example, a first match at index 25 keeps the text from index 15 and
                        // adds a leading "...", so ten characters come before the match. A match
                        // at 10 or less, or none (-1), leaves the text whole. The cast works
                        // because SpannableStringBuilder.subSequence returns a
                        // SpannableStringBuilder.
                        text = text.subSequence(highlight.second - 10, text.length) as SpannableStringBuilder
                        text = SpannableStringBuilder().append("...").append(text)
                    }
                    binding.statusText.text = text
                }
                else -> {}
            }
        }
        // If the selected color can't be resolved, the background is left as it was, which on a
        // reused cell may be from an earlier item.
        if (item.isSelected()) {
            val recommendColor = MuxResourceUtils.resolveColor(itemView.context, ColorRes2.selectedBackground)
            recommendColor?.let {
                itemView.setBackgroundColor(it.toInt())
            }
        } else {
            itemView.setBackgroundResource(DrawableRes.cellBackground)
        }
        // A null closeTag counts as not closed.
        binding.conversationStatus.isVisible = item.conversation.closeTag == true
        if (item.getSearchFromType() == SearchScope.ORDER) {
            // A ViewStub loses its parent once inflated, so this inflates only on the first order
            // bind for this view.
            if (binding.stubConversationCustomView.parent != null) {
                orderActionLayout = binding.stubConversationCustomView.inflate() as FrameLayout
            }
            orderActionLayout?.visibility = View.VISIBLE
            val orderBtn = orderActionLayout?.findViewById<M4BButton>(ResourceIds.orderButton)
            orderBtn?.setText(itemView.context.getString(StringResources.viewDetail))
            // Clicks within 300 ms of the last one are dropped, so a double tap opens the order
            // list once.
            orderBtn?.setOnClickListener(object : DebouncedClickListener(300) {
                override fun onDebouncedClick(v: View?) {
                    v ?: return
                    searchViewModel.openOrderList(
                        itemView.context,
                        this@SearchConversationCell,
                        item.conversation.pigeonUid,
                        item.conversation.conversationId
                    )
                    this@SearchConversationCell.onButtonClickEvent("search_order_detail") {
                        put("conversation_id", item.conversation.conversationId)
                        put("sub_tab_name", item.getSearchFromType().value.toString())
                        // Stage is logged as 0 in the initial search stage and 1 otherwise.
                        put("stage", if (searchViewModel.isInitialStage()) 0 else 1)
                    }
                    searchViewModel.setItemClicked(true)
                }
            })
        } else {
            orderActionLayout?.visibility = View.GONE
        }

        binding.root.setOnClickListener {

            // Values are captured before the coroutine so the launched block works on this bind's
            // item.
            val conversationInfo = item.conversation.originConversation
            val conversationId = item.conversation.conversationId
            val isJumpToMsg = item.getSearchFromType() == SearchScope.MSG
            searchViewModel.r()
                .launch(ExecutorDispatchers.mainDispatcher) {
                    // Looks up the conversation by id in the open conversation list; null means it
                    // is not there.
                    val currentConversation =
                        PigeonRuntime.gecPigeon.requireGlobalComponent(OpenListComponentApi::class)
                            .certainCurrentConversation(conversationId)
                    // Message results only open the live conversation when it still ends at the matched message
                    if (currentConversation != null &&
                        (!isJumpToMsg ||
                            currentConversation.lastMessage?.id == item.conversation.lastMessage.msgId)
                    ) {
                        // Opens the live conversation, and for message results asks it to jump to
                        // the message.
                        ConversationDetailActivity.launch(
                            itemView.context,
                            ConversationDetailEnterParams.CurrentConversationEnterParams(
                                conversationId,
                                isJumpToMsg
                            ), this@SearchConversationCell
                        )
                        return@launch
                    }
                    // The history screen is the fallback and opens only when the original
                    // conversation is a HistoryConversationInfo; otherwise the tap opens nothing.
                    if (conversationInfo is HistoryConversationInfo) {
                        ConversationDetailActivity.launch(
                            itemView.context,
                            ConversationDetailEnterParams.HistoryConversationEnterParams(
                                conversationInfo,
                                "search",
                                isJumpToMsg
                            ), this@SearchConversationCell
                        )
                    }
                }
            // The event is logged right after the launch call, without waiting for the coroutine,
            // so it fires even if no screen opens.
            onButtonClickEvent("chat_details") {
                put("conversation_id", conversationId)
                put("sub_tab_name", item.getSearchFromType().value.toString())
                put("stage", if (searchViewModel.isInitialStage()) 0 else 1)
            }
            searchViewModel.setItemClicked(true)
        }
    }
}
