/*
 * On a debounced tap, records an "enter_filter" click on the fragment's root view, then opens the
 * filter panel.
 */
package com.selralin.seller.business.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import tracking.reportClick

class EnterFilterClickListener(delay: Long, private val fragment: HashtagTabFragment) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips both the report and the panel.
        if (view == null) {
            return
        }
        fragment.binding.root.reportClick("enter_filter")
        fragment.openFilterPanel()
    }
}
