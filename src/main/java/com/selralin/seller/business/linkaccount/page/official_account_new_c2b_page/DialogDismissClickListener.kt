package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class DialogDismissClickListener(
    waitMills: Long,
    private val activity: NewOfficialAccountActivity
) : DebounceOnClickListener(waitMills) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        // If no sheet is showing, nothing is dismissed, but the org account creation still starts.
        activity.sheet?.dismissAllowingStateLoss()
        activity.viewModel.createOrgAccount()
    }
}
