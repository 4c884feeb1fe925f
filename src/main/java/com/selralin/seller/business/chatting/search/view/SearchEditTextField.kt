/*
 * Search input field that keeps MuxEditTextField's behavior but overrides showDefaultDivider with
 * an empty body, so the parent's default divider code is never run.
 */
package com.selralin.seller.business.chatting.search.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField

class SearchEditTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MuxEditTextField(context, attrs) {
    override fun showDefaultDivider() {
        // do not show divider by default
    }
}
