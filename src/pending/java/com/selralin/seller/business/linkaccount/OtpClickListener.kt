/*
 * Debounced click handler that logs a button click and then asks the activity's view model for an
 * OTP.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OtpClickListener(
    interval: Long,
    private val activity: NewOfficialAccountActivity,
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        // A null view skips both the tracking and the OTP request.
        v?.let {
            activity.trackButtonClick("get_org_account_otp")
            activity.viewModel.requestOtp()
        }
    }
}
