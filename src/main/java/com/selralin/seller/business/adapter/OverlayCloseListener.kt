/*
 * Handles a tap on the overlay's close control. For a non-null view, it asks the owning view
 * holder to animate the overlay out.
 */
package com.selralin.seller.business.adapter

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OverlayCloseListener(debounceTime: Long, private val holder: InspiredParentAdapter.ViewHolder) :
    DebouncedClickListener(debounceTime) {
    override fun onDebouncedClick(v: View?) {
        if (v != null) {
            holder.animateHideOverlay()
        }
    }
}
