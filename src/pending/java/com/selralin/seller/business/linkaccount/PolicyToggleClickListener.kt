/*
 * Works on OfficialVerifyActivity through its methods and binding; ThrottleClickListener, set with
 * the given interval, decides which clicks reach onThrottledClick.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.ThrottleClickListener

/**
 * Flips the policy state, updates its icon and refreshes the submit state.
 */
class PolicyToggleClickListener(
    interval: Long,
    private val activity: OfficialVerifyActivity
) : ThrottleClickListener(interval) {
    override fun onThrottledClick(view: View?) {
        if (view == null) return

        // The icon and the submit state read isPolicyRead again after the flip, so both reflect
        // the new value.
        activity.setPolicyRead(!activity.isPolicyRead())
        val binding = activity.binding
        activity.updatePolicyIcon(binding.policyIcon2, activity.isPolicyRead())
        activity.refreshSubmitState()
    }
}
