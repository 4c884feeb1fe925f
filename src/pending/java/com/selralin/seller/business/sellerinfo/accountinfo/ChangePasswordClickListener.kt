package com.selralin.seller.business.sellerinfo.accountinfo

import account.AccountService
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ChangePasswordClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        // The event is logged before navigating; a missing model passes null for both mobile and
        // email.
        activity.eventLogger.event("change_password").send()
        AccountService.openChangePassword(activity, activity.accountInfoModel?.mobile, activity.accountInfoModel?.email)
    }
}
