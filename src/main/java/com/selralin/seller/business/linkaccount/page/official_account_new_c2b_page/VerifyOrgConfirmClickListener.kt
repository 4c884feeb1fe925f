package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import seller.TTUserInfo

/**
 * Confirm of the verify-existing-org option: verifies the org account picked by its user name,
 * with its info from the map; with no name picked nothing is sent.
 */
class VerifyOrgConfirmClickListener(
    interval: Long,
    private val activity: NewOfficialAccountActivity,
    private val users: Map<*, *>
) : DebounceOnClickListener(interval) {
    public override fun onDebounceClick(view: View?) {
        if (view == null) {
            return
        }
        val userName = activity.selectedUserName
        if (!userName.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            UserSelectCallback(activity, users as Map<String, TTUserInfo>).invoke(userName)
        }
    }
}
