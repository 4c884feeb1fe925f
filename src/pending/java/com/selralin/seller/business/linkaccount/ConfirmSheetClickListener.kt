/*
 * Confirm action of the link-established option. It shows loading on the activity's sheet, binds
 * that sheet to VerifyOrgAccountService, and asks the view model to fetch org accounts.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener

internal class ConfirmSheetClickListener(
    delay: Long,
    private val nextStartActivity: NewOfficialAccountActivity
) : DebounceClickListener(delay) {
    override fun onDebounceClick(v: View?) {
        if (v == null) {
            return
        }
        // When no sheet is open, the loading and binding steps are skipped, but the fetch still
        // starts.
        nextStartActivity.sheet?.let {
            it.startLoading()
            VerifyOrgAccountService.bindSheet(it)
        }
        NewOfficialAccountActivity.getViewModelOf(nextStartActivity)
            .fetchOrgAccounts()
    }
}
