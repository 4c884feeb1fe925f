/*
 * Debounced click handler that opens the link-account page from the given OfficialRenameActivity;
 * clicks reported with a null view do nothing.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.selralin.seller.business.linkaccount.navigation.LinkAccountNavigator

class OpenPageClickListener(
    interval: Long,
    private val activity: OfficialRenameActivity
) : DebounceClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            LinkAccountNavigator.open(activity)
        }
    }
}
