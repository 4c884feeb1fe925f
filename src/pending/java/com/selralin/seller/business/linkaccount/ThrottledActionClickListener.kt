/*
 * Runs the supplied action for each click that ThrottleClickListener lets through at the given
 * interval; clicks with a null view are skipped.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener

class ThrottledActionClickListener(
    interval: Long,
    private val action: () -> Unit
) : ThrottleClickListener(interval) {
    override fun onThrottledClick(view: View?) {
        view?.let { action() }
    }
}
