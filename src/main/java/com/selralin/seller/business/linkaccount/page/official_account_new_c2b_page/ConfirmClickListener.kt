/*
 * Handles a debounced tap for NewOfficialAccountActivity: when the view is non-null it dismisses
 * the activity's bottom sheet, if one is held, pops it from PulseSheetStack, then calls
 * fetchOrgAccounts on the view model.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import linkaccount.ui.PulseSheetStack

class ConfirmClickListener(delay: Long, private val activity: NewOfficialAccountActivity) : DebounceOnClickListener(delay) {
    override fun onDebounceClick(view: View?) {
        if (view != null) {
            val bottomSheet = activity.bottomSheet
            bottomSheet?.let {
                bottomSheet.dismissSheet()
                PulseSheetStack.pop(bottomSheet)
            }
            activity.viewModel.fetchOrgAccounts()
        }
    }
}
