/*
 * Debounced click handler that shows the fragment's sheet in its child fragment manager under the
 * tag "sheet".
 */
package com.selralin.seller.business.oldlinkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

class ShowSheetClickListener(
    interval: Long,
    private val fragment: OldLinkedNewAccountFragment,
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
        v ?: return
        // A detached fragment has no context, so the click is ignored.
        if (fragment.context == null) return
        fragment.sheet?.show(fragment.childFragmentManager, "sheet")
    }
}
