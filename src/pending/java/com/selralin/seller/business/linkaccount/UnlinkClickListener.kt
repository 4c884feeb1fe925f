/*
 * Closes both the choose-type sheet and the activity's sheet and clears both fields. It then
 * starts the link flow on the view model, passing the activity as both arguments.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

internal class UnlinkClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        nextStartActivity.chooseTypeSheet?.dismissAllowingStateLoss()
        // Clearing each field after dismissal means later code that reaches these sheets through a
        // safe call finds nothing to act on.
        nextStartActivity.chooseTypeSheet = null

        nextStartActivity.sheet?.dismissAllowingStateLoss()
        nextStartActivity.sheet = null

        val viewModel = NewOfficialAccountActivity.getViewModelOf(nextStartActivity)
        viewModel.startLink(
            nextStartActivity,
            nextStartActivity
        )
    }
}
