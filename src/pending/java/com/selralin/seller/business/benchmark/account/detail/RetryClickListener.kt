/*
 * Turns a debounced tap into a call to the fragment's retry; delayInterval goes unchanged to
 * DebouncedClickListener.
 */
package com.selralin.seller.business.benchmark.account.detail

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class RetryClickListener(delayInterval: Long, private val fragment: SellerBenchMarkAccountDetailFragment) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(view: View?) {
        // Nothing happens for a null view.
        view?.let {
            fragment.retry()
        }
    }
}
