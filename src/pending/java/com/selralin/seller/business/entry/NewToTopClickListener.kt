/*
 * On a debounced tap, reports a "new_to_top_100" click, then runs FilterStateChangeHandler on the
 * view model's state to flip the new-on-board filter.
 */
package com.selralin.seller.business.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import tracking.reportClick

class NewToTopClickListener(delay: Long, private val fragment: HashtagTabFragment) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(view: View?) {
        if (view == null) {
            return
        }
        fragment.binding.root.reportClick("new_to_top_100")
        // The handler does the toggle and the refresh.
        fragment.withState(fragment.viewModel, FilterStateChangeHandler(fragment))
    }
}
