/*
 * Debounced click listener with a caller-chosen delay, whose click handler has an empty body.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class EmptyClickListener(delay: Long) : DebouncedClickListener(delay) {
    // Clicks are ignored.
    override fun onDebouncedClick(view: View?) {
    }
}
