/*
 * Click handler that asks the stored fragment to open its note sheet once the base listener's
 * debounce interval lets the click through.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class DebouncedClickListener(
    interval: Long,
    private val fragment: CustomerDetailInsightFragment
) : DebounceOnClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A null view is ignored, so no sheet opens.
        if (view != null) {
            fragment.showNoteSheet()
        }
    }
}
