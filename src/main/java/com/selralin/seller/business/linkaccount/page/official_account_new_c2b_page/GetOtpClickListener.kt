/*
 * On a debounced click with a non-null view, logs the get_org_account_otp click, then has the
 * activity's view model call requestOrgAccountOtp.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

class GetOtpClickListener(interval: Long, private val activity : NewOfficialAccountActivity) : DebounceOnClickListener(interval) {
    public override fun onDebounceClick(view: View?) {
        if (view == null) {
            return
        }
        activity.trackButtonClick("get_org_account_otp")
        activity.viewModel.requestOrgAccountOtp()
    }
}
