package com.selralin.seller.business.account.impl.business.info_input.phone

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

/** Click listener that does nothing on click. */
class EmptyClickListener(delay: Long) : DebouncedClickListener(delay) {
    /**
     * Consumes the click with the debounce delay but takes no action.
     */
    override fun onDebouncedClick(view: View?) {}
}
