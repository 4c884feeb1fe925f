/*
 * Forwards clicks to the fragment's submitFromButton and ignores a null view. The interval is
 * handed to the base debouncing listener.
 */
package com.selralin.seller.business.account.impl.business.password.fragment

import android.view.View

class DebouncedClickListener(
    interval: Long,
    private val fragment: AbsSetPasswordFragment
) : com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        view ?: return
        fragment.submitFromButton()
    }
}
