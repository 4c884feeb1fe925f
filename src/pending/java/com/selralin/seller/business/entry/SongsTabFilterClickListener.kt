/*
 * Handles debounced clicks on the filter button. It records an "enter_filter" click against the
 * fragment's root view, then hands control to the fragment's own filter handling.
 */
package com.selralin.seller.business.entry

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import analytics.events.TrackUtils

class SongsTabFilterClickListener(
    delayInterval: Long,
    private val fragment: SongsTabFragment
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view does nothing, and a non-null view needs a binding because !! throws on null.
        if (view != null) {
            TrackUtils.trackClick(
                SongsTabFragment.bindingOf(fragment)!!.root,
                "enter_filter"
            )
            // Runs only after tracking, so the click is recorded before the filter opens.
            SongsTabFragment.onFilterClick(fragment)
        }
    }
}
