/*
 * A click listener that asks the given HashtagTrendUpSheetFragment to show its sheet, using the
 * delay interval passed to the DebouncedClickListener base.
 */
package com.selralin.seller.business.details

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ButtonClickListener(
    delayInterval: Long,
    private val fragment: HashtagTrendUpSheetFragment,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // A null view is ignored, so no sheet is shown.
        if (view != null) {
            fragment.showSheet()
        }
    }

}
