/*
 * A click handler, debounced by the given interval, that shows a "goto submit" toast when the
 * clicked view is non-null.
 */
package com.selralin.seller.business.feedback.search

import android.view.View
import app.toast.MuxToast
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class SubmitClickListener(interval: Long, val context: FAQSearchActivity) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            MuxToast.show(context, "goto submit")
        }
    }

}
