/*
 * A debounced click listener with an empty handler, so clicks on views it is attached to trigger
 * no action.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class DebounceClickListener(interval: Long) : DebounceOnClickListener(interval) {

    public override fun onDebounceClick(view: View?) {
        // Intentionally does nothing.
    }
}
