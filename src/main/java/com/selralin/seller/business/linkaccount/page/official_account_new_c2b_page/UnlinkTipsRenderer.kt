/*
 * Shows the extra confirmation text view and renders the given rich-text tips into it, each
 * converted to the common rich-text form and prefixed with a running number.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.link_account.impl.databinding.LinkAccountConfirmUnlinkBinding
import linkaccount.ui.toCommonRichText
import app.richtext.RichTextRenderer
import seller.data.RichText

internal class UnlinkTipsRenderer(
    private val binding: LinkAccountConfirmUnlinkBinding
) : (List<RichText>) -> Unit {

    fun renderConfirmTips(tips: List<RichText>) {
        binding.confirmTextExtra.show()
        // For example, the tip at index 0 becomes "6. text" and the one at index 1 becomes "7.
        // text"; an empty list renders nothing but the view is still shown.
        val confirmTips = tips.mapIndexed { index, it ->
            val richText = it.toCommonRichText()
            // Extra tips are numbered starting at 6.
            val indexText = index + 6
            richText.copy("$indexText. ${richText.originText}")
        }
        RichTextRenderer.render(binding.confirmTextExtra, confirmTips)
    }

    /**
     * Lets the renderer be passed wherever a (List<RichText>) -> Unit is expected, delegating
     * straight to renderConfirmTips.
     */
    override fun invoke(tips: List<RichText>) {
        return renderConfirmTips(tips)
    }
}
