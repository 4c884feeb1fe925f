/*
 * Callback that renders a fixed list of rich-text items into a text view. Each item is converted
 * with the mapper first, keeping list order. An empty list passes no items to the renderer.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import app.richtext.RichTextRenderer
import com.selralin.seller.business.linkaccount.mapper.RichTextConverter
import seller.data.RichText

private class RichTextBinder(
    private val richTexts: List<RichText>,
) : Function1<MuxTextView, Unit> {
    override fun invoke(textView: MuxTextView) {
        RichTextRenderer.render(textView, richTexts.map(RichTextConverter::convert))
    }
}
