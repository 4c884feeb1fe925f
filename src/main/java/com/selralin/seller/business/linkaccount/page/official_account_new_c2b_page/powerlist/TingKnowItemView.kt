/*
 * Displays a RichTextElement's RichText in a list cell, coloring each styled fragment and wiring a
 * tap handler to those that carry an action. i0 inflates the layout and saves the binding, and f0
 * uses that binding's context to build the spanned string, so i0 precedes f0. Tapping a fragment
 * opens its action as a route and then tracks a click on the text view under the fragment's track
 * name.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.touch.ColorResolver
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountTingKnowItemBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import richtext.wrapper.RichTextElement
import seller.data.RichText
import seller.data.StyleText
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import app.resources3.ColorTokens
import viewext.trackClick

class TingKnowItemView : PowerCell<RichTextElement>() {

    /**
     * Only i0 assigns it. Any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkAccountTingKnowItemBinding

    private fun buildRichText(richText: RichText): CharSequence {
        // Empty styleTexts means originText is displayed verbatim, without passing through
        // TextFormatter.
        if (richText.styleTexts.isEmpty()) {
            return SpannableStringBuilder(richText.originText)
        }
        val ctx = binding.root.context
        // Produces one span per fragment in list order. Null text turns into an empty string, and
        // a null result from parseColor selects ColorTokens.defaultLink.
        val spannables = richText.styleTexts.map { st ->
            LinkTextBuilder().setText(st.text ?: "")
                .setColor(ColorResolver.parseColor(st.color, ctx) ?: ColorTokens.defaultLink)
                .setTypography(601)
                .apply {
                    // No action means no click handler, and the span is just colored.
                    st.action?.let { setOnClick { onTextClick(ctx, it, this@TingKnowItemView, st) } }
                }
                .build(ctx) as SpannableStringBuilder
        }.toTypedArray()
        // 以 * 符号补位后格式化，再截掉首位的补位字符
        return TextFormatter.format("*${richText.originText}", *spannables)
            .let { it.subSequence(1, it.length) }
    }

    override fun f0(t: RichTextElement) {
        binding.text.apply {
            text = buildRichText(t.richText)
            // Required so the TextView forwards taps to the spans' click handlers.
            movementMethod = MovementMethods
        }
    }

    override fun i0(parent: ViewGroup): View {
        binding = LinkAccountTingKnowItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    private companion object {

        /**
         * Takes the cell explicitly since companion functions cannot reach its binding otherwise.
         * It opens the route before tracking, and a null trackName is sent as an empty string.
         */
        private fun onTextClick(
            context: Context,
            action: String,
            tingKnowItemView: TingKnowItemView,
            styleText: StyleText
        ) {
            SmartRouter.buildRoute(context, action).open()
            tingKnowItemView.binding.text.trackClick(styleText.trackName ?: "")
        }

    }

}
