/*
 * Renders a RichTextParagraph as one small list cell whose text view shows styled fragments, each
 * colored and tappable when it has an action. i0 inflates the layout and keeps the binding, and f0
 * reads that binding's context to build and install the spanned text, so i0 has to run first. A
 * fragment tap opens its action as a route, then logs a click under the fragment's track name.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.touch.ColorResolver
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountThingKnowItemSmallBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import richtext.wrapper.RichTextParagraph
import seller.data.RichText
import seller.data.StyleText
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import app.resources3.ColorTokens
import viewext.trackClick

class ThingKnowItemViewSmall : PowerCell<RichTextParagraph>() {

    /**
     * Assigned only in i0. buildRichText, f0 and onTextClick all read it, and any read before i0
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkAccountThingKnowItemSmallBinding

    private fun buildRichText(richText: RichText): CharSequence {
        // Plain originText is returned when there is nothing to style, so formatting and trimming
        // never run.
        if (richText.styleTexts.isEmpty()) {
            return SpannableStringBuilder(richText.originText)
        }
        val ctx = binding.root.context
        // Maps each fragment to a span in order. Missing text becomes empty, and a color
        // parseColor returns null for uses the default link color.
        val spannables = richText.styleTexts.map { st ->
            LinkTextBuilder().setText(st.text ?: "")
                .setColor(ColorResolver.parseColor(st.color, ctx) ?: ColorTokens.defaultLink)
                .setTypography(701)
                .apply {
                    // The listener is attached only when action is non-null, so fragments without
                    // one are not clickable.
                    st.action?.let { setOnClick { onTextClick(ctx, it, this@ThingKnowItemViewSmall, st) } }
                }
                .build(ctx) as SpannableStringBuilder
        }.toTypedArray()
        // 以 * 符号补位后格式化，再截掉首位的补位字符
        return TextFormatter.format("*${richText.originText}", *spannables)
            .let { it.subSequence(1, it.length) }
    }

    override fun f0(t: RichTextParagraph) {
        binding.itemText.apply {
            text = buildRichText(t.richText)
            // Without a movement method, the TextView would not route taps to the clickable spans.
            movementMethod = MovementMethods
        }
    }

    override fun i0(parent: ViewGroup): View {
        binding = LinkAccountThingKnowItemSmallBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    private companion object {

        /**
         * Needs the cell passed in because companion code has no cell instance of its own. The
         * route opens first, then the click is tracked with trackName, or an empty string when
         * that is null.
         */
        private fun onTextClick(
            context: Context,
            action: String,
            layout: ThingKnowItemViewSmall,
            styleText: StyleText
        ) {
            SmartRouter.buildRoute(context, action).open()
            layout.binding.itemText.trackClick(styleText.trackName ?: "")
        }

    }

}
