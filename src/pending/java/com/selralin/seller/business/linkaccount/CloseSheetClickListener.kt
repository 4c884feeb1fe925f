/*
 * Closes the activity's current sheet and asks its view model to reload status; the
 * create-and-link option installs it as the confirm action.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

internal class CloseSheetClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        // With no open sheet, the dismissal is skipped but the status reload still runs.
        nextStartActivity.sheet?.dismissAllowingStateLoss()

        NewOfficialAccountActivity.getViewModelOf(nextStartActivity)
            .reloadStatus()
    }
}
