/*
 * Forwards debounced taps on the banner's close view to the banner's current listener, ignoring
 * null views.
 */
package com.selralin.seller.business.outreach.impl.ui.alert

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class CloseClickListener(interval: Long, private val banner: AlertBanner) : DebounceOnClickListener(interval) {
    override fun onDebounceClick(v: View?) {
        if (v != null) {
            banner.listener?.onCloseClick()
        }
    }
}
