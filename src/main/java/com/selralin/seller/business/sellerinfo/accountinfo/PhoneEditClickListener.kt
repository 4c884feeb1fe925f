/*
 * Handles a debounced phone click. The tag check on permissionContentUsers2 chooses between a
 * change_phone and an add_phone event, and the same flag is passed to
 * operator.sendAccountInfoStateAsync.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class PhoneEditClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        if (activity.hasAccountInfoTag(activity.binding.permissionContentUsers2)) {
            activity.eventLogger.reportButtonClick("change_phone").send()
        } else {
            activity.eventLogger.reportButtonClick("add_phone").send()
        }
        activity.operator.sendAccountInfoStateAsync(activity, activity.hasAccountInfoTag(activity.binding.permissionContentUsers2))
    }
}
