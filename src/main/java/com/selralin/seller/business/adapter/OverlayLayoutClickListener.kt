/*
 * Handles a tap on the overlay area itself. For a non-null view, it asks the owning view holder to
 * animate the overlay back in.
 */
package com.selralin.seller.business.adapter

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OverlayLayoutClickListener(debounceTime: Long, private val holder: InspiredParentAdapter.ViewHolder) :
    DebouncedClickListener(debounceTime) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            holder.animateShowOverlay()
        }
    }
}
