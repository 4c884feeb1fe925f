/*
 * A debounced click listener whose click handler does nothing; the delay is only passed on to
 * DebouncedClickListener.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.verification

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class NoOpClickListener(delayInterval: Long) : DebouncedClickListener(delayInterval) {

    override fun onDebouncedClick(v: View?) {
        // No-op
    }
}
