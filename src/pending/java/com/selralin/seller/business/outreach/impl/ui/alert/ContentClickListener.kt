/*
 * Forwards debounced taps on the banner's content area to the banner's current listener, and
 * ignores calls with a null view.
 */
package com.selralin.seller.business.outreach.impl.ui.alert

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class ContentClickListener(interval: Long, private val banner: AlertBanner) : DebounceOnClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            banner.listener?.onContentClick()
        }
    }
}
