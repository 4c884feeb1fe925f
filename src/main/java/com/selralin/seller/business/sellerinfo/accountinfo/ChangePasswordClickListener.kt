/*
 * Handles a debounced click on change password: it logs a change_password event, then opens the
 * account service's change-password screen.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import app.registry.ServiceRegistry
import com.selralin.seller.business.account.service.IAccountService
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class ChangePasswordClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        activity.eventLogger.reportButtonClick("change_password").send()
        // Mobile and email come from the activity's model and are both null when that model is not
        // loaded.
        ServiceRegistry.first(IAccountService::class.java, "com/selralin/seller/business/account/service/IAccountService").openChangePassword(activity, activity.accountInfoModel?.mobile, activity.accountInfoModel?.email)
    }
}
