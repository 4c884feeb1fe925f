/*
 * Applies a stored RichText list to a text view: each element is converted with RichTextConverter
 * in list order, and the converted list is handed to RichTextHelper.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.mux_business.richtext.RichTextHelper
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText

internal class RichTextBannerBinder(
    private val richText: List<RichText>
) : (MuxTextView) -> Unit {
    override fun invoke(textView: MuxTextView) {
        RichTextHelper.setRichText(
            textView,
            richText.map(RichTextConverter::convert)
        )
    }
}
