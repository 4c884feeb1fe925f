/*
 * Binds a list of RichText items to a MuxTextView. Each item goes through
 * RichTextConverter.toCommon in list order, and the converted list is passed to
 * RichTextBinding.bind.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.mux_business.richtext.RichTextBinding
import com.selralin.seller.business.linkaccount.richtext.RichTextConverter
import seller.data.RichText

internal class RichTextBinder(private val richText: List<RichText>) :
    (MuxTextView) -> Unit {
    override fun invoke(textView: MuxTextView) {
        RichTextBinding.bind(
            textView, richText.map { RichTextConverter.toCommon(it) }
        )
    }
}
