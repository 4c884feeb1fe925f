/*
 * Debounced click handler that opens AddEmailOrPhoneForThirdPartyBindingActivity from the
 * fragment's activity with the same params apart from type, which becomes
 * BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026.
 */
package com.selralin.seller.business.account.impl.v2.add_info

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

internal class BindTypeClickListener(
    debouncedInterval: Long,
    private val fragment: AddEmailOrPhoneForThirdPartyBindingFragment,
    private val params: AddEmailOrPhoneForThirdPartParams,
) : DebouncedClickListener(debouncedInterval) {
    override fun onDebouncedClick(v: View?) {
        // Null views are ignored; requireActivity throws if the fragment has no activity.
        if (v == null) return
        AddEmailOrPhoneForThirdPartyBindingActivity.start(fragment.requireActivity(), params.copy(type = AddEmailOrPhoneType.BIND_PHONE_OR_EMAIL_FOR_GOOGLE_4026))
    }
}
