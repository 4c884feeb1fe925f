/*
 * Debounced click handler that shows the identification help dialog, using the clicked view's
 * context.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import linkaccount.ui.IdentificationDialogHelper

class OfficialVerifyHelpClickListener(interval: Long) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    // A null view returns early, because the dialog is opened with that view's
                    // context.
                    if (v == null) return
                    IdentificationDialogHelper.showIdentificationDialog(v.context)
    }
}
