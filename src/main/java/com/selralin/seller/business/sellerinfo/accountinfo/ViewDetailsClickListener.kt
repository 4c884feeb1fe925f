/*
 * Debounced click listener that logs a view_details button click and then runs the callback.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ViewDetailsClickListener(
    delayInterval: Long,
    private val activity: AccountInfoActivity,
    private val callback: () -> Unit
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        // A null view skips both the log event and the callback.
        v?.apply {
            activity.eventLogger
                .reportButtonClick("view_details")
                .send()
            callback.invoke()
        }
    }
}
