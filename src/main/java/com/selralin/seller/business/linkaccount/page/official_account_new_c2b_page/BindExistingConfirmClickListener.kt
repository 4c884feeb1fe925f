package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

/**
 * Confirm of the bind-existing-creator option: closes the account-type sheets and starts the
 * TikTok link flow.
 */
class BindExistingConfirmClickListener(
    interval: Long,
    private val activity: NewOfficialAccountActivity
) : DebounceOnClickListener(interval) {
    public override fun onDebounceClick(view: View?) {
        if (view == null) {
            return
        }
        // The references are cleared after dismissal, so later clicks don't act on closed sheets.
        activity.chooseTypeSheet?.dismissAllowingStateLoss()
        activity.chooseTypeSheet = null
        activity.sheet?.dismissAllowingStateLoss()
        activity.sheet = null
        activity.viewModel.startLink(activity)
    }
}
