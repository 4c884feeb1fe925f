/*
 * A text field that only displays a selection: typing is disabled, a select icon is shown, and
 * setJoinedText fills it with items joined by " - ".
 */
package com.selralin.seller.business.feedback.email_ticket

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import muxres.MuxStyles
import muxres.SuffixIcons

class MultiSelectField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = MuxStyles.defaultFieldStyle
) : MuxEditTextField(context, attrs, defStyleAttr) {

    init {
        this.input.isEnabled = false
        setSuffixRes(SuffixIcons.selectSuffix)
    }

    /**
     * For ["A", "B"] with an identity block the text is "A - B"; an empty list gives empty text.
     */
    fun <T> setJoinedText(list: List<T>, itemTextBlock: (T) -> String) {
        setText(list.joinToString(" - ") { itemTextBlock(it) })
    }
}
