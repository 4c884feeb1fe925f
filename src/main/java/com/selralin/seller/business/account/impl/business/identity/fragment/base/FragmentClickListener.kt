/*
 * Debounced click listener that asks the wrapped verify fragment to send a code, and skips the
 * call when the clicked view is null.
 */
package com.selralin.seller.business.account.impl.business.identity.fragment.base

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class FragmentClickListener(delay: Long, private val fragment: BaseVerifyFragment2) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            this.fragment.sendCode()
        }
    }
}
