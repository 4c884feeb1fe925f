/*
 * Renders a fixed list of rich-text tips into whichever MuxTextView it is given, converting every
 * tip on each call. Unlike ConfirmUnlinkTipsBinder, it adds no numbering and does not change
 * visibility.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import app.richtext.RichTextRenderer
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText

internal class OfficialAccountActivityQClosure(private val tips: List<RichText>) : (MuxTextView) -> Unit {
    override fun invoke(textView: MuxTextView) {
        RichTextRenderer.render(textView, tips.map { RichTextConverter.convert(it) })
    }
}
