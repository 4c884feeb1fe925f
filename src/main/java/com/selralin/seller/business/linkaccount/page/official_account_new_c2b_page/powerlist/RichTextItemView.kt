/*
 * Shows a RichTextSection's RichText in one list cell, coloring each styled fragment and making it
 * tappable when it has an action. i0 inflates the layout and stores the binding, and f0 then
 * builds the text from that binding's context, so i0 must run first. A tap opens the fragment's
 * action as a route and records a click under its track name.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.powerlist

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.touch.ColorResolver
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountRichTextItemBinding
import com.bytedance.ies.powerlist.PowerCell
import com.bytedance.router.SmartRouter
import richtext.wrapper.RichTextSection
import seller.data.RichText
import seller.data.StyleText
import mux.spans.LinkTextBuilder
import mux.spans.MovementMethods
import mux.spans.TextFormatter
import app.resources3.ColorTokens
import viewext.trackClick

class RichTextItemView : PowerCell<RichTextSection>() {

    /**
     * Set only in i0. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: LinkAccountRichTextItemBinding

    private fun buildRichText(richText: RichText): CharSequence {
        // With no styled fragments, originText is shown unchanged and the format and trim steps
        // are skipped.
        if (richText.styleTexts.isEmpty()) {
            return SpannableStringBuilder(richText.originText)
        }
        val ctx = binding.root.context
        // Builds one span per fragment, in list order. A null text becomes empty, and a color that
        // parseColor cannot resolve falls back to ColorTokens.defaultLink.
        val spannables = richText.styleTexts.map { st ->
            LinkTextBuilder().setText(st.text ?: "")
                .setColor(ColorResolver.parseColor(st.color, ctx) ?: ColorTokens.defaultLink)
                .setTypography(601)
                .apply {
                    // Fragments without an action get no click handler and stay as colored text
                    // only.
                    st.action?.let { setOnClick { onTextClick(ctx, it, this@RichTextItemView, st) } }
                }
                .build(ctx) as SpannableStringBuilder
        }.toTypedArray()
        // 以 * 符号补位后格式化，再截掉首位的补位字符
        return TextFormatter.format("*${richText.originText}", *spannables)
            .let { it.subSequence(1, it.length) }
    }

    override fun f0(t: RichTextSection) {
        binding.itemText.apply {
            text = buildRichText(t.richText)
            // A TextView does not pass taps to clickable spans unless a movement method is set.
            movementMethod = MovementMethods
        }
    }

    override fun i0(parent: ViewGroup): View {
        binding = LinkAccountRichTextItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return binding.root
    }

    private companion object {

        /**
         * Lives in the companion, so it is handed the cell to reach its binding. The route opens
         * before the click is tracked, and a null trackName is tracked as an empty string.
         */
        private fun onTextClick(
            context: Context,
            action: String,
            richView: RichTextItemView,
            styleText: StyleText
        ) {
            SmartRouter.buildRoute(context, action).open()
            richView.binding.itemText.trackClick(styleText.trackName ?: "")
        }

    }

}
