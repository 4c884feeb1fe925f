/*
 * Shows the extra confirmation text view and renders a list of rich-text tips into it as a
 * numbered list. Each tip is converted first and its text is then prefixed with its position.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.tools.ViewVisibility
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import app.richtext.RichTextRenderer
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText

internal class ConfirmUnlinkTipsBinder(private val binding: LinkAccountConfirmUnlinkBinding) : (List<RichText>) -> Unit {
    override fun invoke(tips: List<RichText>) {
        // The view is made visible even for an empty list, in which case nothing is rendered into
        // it.
        ViewVisibility.show(binding.confirmTextExtra)
        val muxTextView = binding.confirmTextExtra
        // prefix every tip with its 1-based position
        val numbered = tips.mapIndexed { i, tip ->
            val converted = RichTextConverter.convert(tip)
            // Example: tips with texts "A" and "B" become "1. A" and "2. B". The new text is
            // passed as the first argument of copy.
            converted.copy("${i + 1}. ${converted.text}")
        }
        RichTextRenderer.render(muxTextView, numbered)
    }
}
