/*
 * Handles a debounced tap in three steps: it reports a back_to_home click under the fragment's
 * popup id, calls ActivityTracker.finishAll, and then opens the home tab route with the fragment
 * as origin.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration.migration_confirmation

import android.view.View

import app.analytics.ClickTracker
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import router.RouteNavigator
import app.activity.ActivityTracker

internal class BackToHomeClickListener(
    delay: Long,
    private val fragment: TokoUnlinkSuccessFragment
) : DebouncedClickListener(delay) {

    override fun onDebouncedClick(v: View?) {
        // With a null view, nothing is reported, finished or opened.
        v?.let {
            ClickTracker.reportPageClick(fragment.getPopupId(), "back_to_home")
            ActivityTracker.finishAll()
            RouteNavigator.open(fragment, "ttseller://main?tab=home")
        }
    }
}
