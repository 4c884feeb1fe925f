/*
 * Edit text field for search that never draws the default divider, because showDefaultDivider is
 * overridden with an empty body.
 */
package com.selralin.seller.business.chatting.search_net.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField

class SearchEditTextField @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MuxEditTextField(
        context, attrs
) {

    override fun showDefaultDivider() {
        // do nothing
    }
}
