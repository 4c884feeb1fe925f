/*
 * Binds a search-result conversation row. After the base binding, it colours every
 * case-insensitive match of the search view model's keyword in the count text, and gives the row
 * at adapter position 1 a highlight background. The view model is resolved lazily and scoped to
 * the hosting activity's view model store, so the keyword it exposes is read at each bind.
 * Tracking tags each row as the current conversation or history.
 */
package com.selralin.seller.business.chatting.search.cell

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.bytedance.assem.provider.VScopeble
import assem.ui.ActivityFinder.findActivity as getFragmentActivityForAssem
import app.conversation.ConversationItem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.viewModel.AssemVMLazy
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.alvabex.lib.track.TrackParams
import com.selralin.seller.business.chatting.cell.AbsConversationCell
import com.selralin.seller.business.chatting.search.SearchViewModel
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import app.res.ColorRes2
import java.util.regex.Pattern

class SearchConversationCell : AbsConversationCell<ConversationItem>() {
    // View model bound to the hosting activity
    val searchViewModel: SearchViewModel by AssemVMLazy(
        { SearchViewModel::class },
        { "assem_" + SearchViewModel::class.java.name },
        NewViewModelFactory,
        { getFragmentActivityForAssem(context) },
        { getFragmentActivityForAssem(context).viewModelStore },
        { getFragmentActivityForAssem(context).defaultViewModelProviderFactory },
        { it },
        {
            val activity = getFragmentActivityForAssem(context)
            Assembler.of(activity).getComponent(activity)
        },
        null,
        { (getFragmentActivityForAssem(context) as? VScopeble)?.scope }
    )

    override fun onBind(item: ConversationItem) {
        super.onBind(item)
        // The text is read after the base bind, so highlighting applies to the freshly bound text.
        val obj = binding.countText.text.toString()
        val str = searchViewModel.keyword
        // A null or empty keyword leaves this null, so the text is not highlighted.
        var finalKeyword: String? = null
        if (str != null) {
            if (str.length > 0) {
                finalKeyword = str
            }
        }
        val context = itemView.context
        val colorRes = MuxResourceUtils.resolveColor(context, ColorRes2.highlightText)
        // If the highlight colour fails to resolve, the plain text from the base bind is kept.
        if (finalKeyword != null && colorRes != null) {
            val builder = SpannableStringBuilder(obj)
            // Pattern.quote makes the keyword match literally, so "a.b" matches only "a.b" and
            // never "axb".
            for (matchResult in Regex(Pattern.quote(finalKeyword), RegexOption.IGNORE_CASE).findAll(obj)) {
                // The span end is exclusive, so a match covering 2..4 spans 2 to 5.
                builder.setSpan(ForegroundColorSpan(colorRes), matchResult.range.first, matchResult.range.last + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            binding.countText.text = builder
        }

        // Rows are recycled, so every other position resets to the default background rather than
        // keeping the highlight.
        if (absoluteAdapterPosition == 1) {
            val context2 = itemView.context
            val colorRes2 = MuxResourceUtils.resolveColor(context2, ColorRes2.highlightBackground)
            if (colorRes2 != null) {
                itemView.setBackgroundColor(colorRes2)
            }
        } else {
            itemView.setBackgroundResource(ChatResources.itemBackground)
        }
    }

    override fun fillTrackParams(trackParams: TrackParams) {
        val str: String
        val conversation = item?.conversation
        // A missing item or conversation is reported as "history".
        if (conversation != null && conversation.isCurrentConversation) {
            str = "current"
        } else {
            str = "history"
        }
        trackParams.put("status", str)
    }
}
