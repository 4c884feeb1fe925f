/*
 * Handles a debounced email click. The tag check on permissionContentUsers3 chooses between a
 * change_email and an add_email event, and the same flag is passed to
 * operator.sendAccountInfoState.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class EmailEditClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        if (activity.hasAccountInfoTag(activity.binding.permissionContentUsers3)) {
            activity.eventLogger.reportButtonClick("change_email").send()
        } else {
            activity.eventLogger.reportButtonClick("add_email").send()
        }
        activity.operator.sendAccountInfoState(activity, activity.hasAccountInfoTag(activity.binding.permissionContentUsers3))
    }
}
