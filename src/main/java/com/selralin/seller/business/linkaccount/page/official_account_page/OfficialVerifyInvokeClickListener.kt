/*
 * Debounced click handler that runs the supplied function for each click with a non-null view and
 * discards the function's result.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OfficialVerifyInvokeClickListener(interval: Long, private val function: () -> Any?) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        function.invoke()
                    }
    }
}
