/*
 * On a debounced click with a non-null view, tracks the upgrade click through trackClick, checks
 * the radio box and enables the confirm button, whose clicks now go to an
 * UpgradeOrgConfirmClickListener with interval 300.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.button.M4BButton
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.selralin.seller.business.linkaccount.view.CustomRadioBox

class UpgradeOrgClickListener(interval: Long, private val activity : NewOfficialAccountActivity, private val box: CustomRadioBox, private val button: M4BButton) : DebounceOnClickListener(interval) {
    public override fun onDebounceClick(view: View?) {
        // A null view returns before any tracking, checking or button change.
        if (view == null) {
            return
        }
        activity.trackClick("upgrade_individual_to_org_account")
        box.setChecked(true)
        button.setEnabled(true)
        button.setOnClickListener(UpgradeOrgConfirmClickListener(300L, activity))
    }
}
