/*
 * Debounced click handler that flips the activity's policy agreement, then brings the policy icon
 * and the submit button in line with it.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class OfficialVerifyPolicyToggleClickListener(interval: Long, private val activity: OfficialVerifyActivity) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(v: View?) {
                    if (v == null) return
                    // Flipping first lets the icon and updateSubmitButton both read the new value,
                    // for example false becomes true before either of them runs.
                    activity.policyAgreed = !activity.policyAgreed
                    with(activity) { binding.trailingIcon.setPolicyIcon(policyAgreed) }
                    activity.updateSubmitButton()
    }
}
