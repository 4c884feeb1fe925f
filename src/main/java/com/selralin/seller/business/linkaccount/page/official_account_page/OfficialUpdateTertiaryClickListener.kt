/*
 * Debounced click handler that also flips the agreement state of the OfficialUpdateActivity it
 * holds.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OfficialUpdateTertiaryClickListener(interval: Long, private val activity: OfficialUpdateActivity) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    // A null view skips the toggle, so toggleAgreed runs only for a real view.
                    if (v != null) {
                        activity.toggleAgreed()
                    }
    }
}
