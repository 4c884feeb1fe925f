/*
 * When invoked, converts each rich text entry of the captured creator data and binds the converted
 * list onto a text view.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.mux.input.MuxTextView
import com.bytedance.i18n.magellan.mux_business.richtext.MuxBusiness
import com.selralin.seller.business.linkaccount.converter.RichTextConverter
import seller.AppVerifyAndInviteShopCreatorData

/**
 * Binds rich text data to MuxTextView component
 */
internal class RichTextBinder(private val data: AppVerifyAndInviteShopCreatorData) : (MuxTextView) -> Unit {
    override fun invoke(textView: MuxTextView) {
        // map keeps order and size, so empty input gives an empty list.
        val richTextList = data.richTexts.map {
            RichTextConverter.convert(it)
        }
        MuxBusiness.bind(textView, richTextList)
    }
}
