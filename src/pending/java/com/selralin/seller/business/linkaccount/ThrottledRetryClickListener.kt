/*
 * Calls the given action on clicks that pass the throttle interval; a click whose view is null is
 * ignored.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener

class ThrottledRetryClickListener(
    interval: Long,
    private val action: () -> Unit
) : ThrottleClickListener(interval) {
    override fun onThrottledClick(view: View?) {
        view?.let { action() }
    }
}
