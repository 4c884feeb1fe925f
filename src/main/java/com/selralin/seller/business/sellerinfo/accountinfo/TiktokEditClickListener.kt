/*
 * Handles a debounced TikTok-account click. The tag check on permissionContentUsers4 chooses
 * between a change_tt and an add_tt event, and the same flag is passed to
 * operator.sendAccountInfoStateReversed.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener

class TiktokEditClickListener(delay: Long, private val activity: AccountInfoActivity) : DebouncedClickListener(delay) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        if (activity.hasAccountInfoTag(activity.binding.permissionContentUsers4)) {
            activity.eventLogger.reportButtonClick("change_tt").send()
        } else {
            activity.eventLogger.reportButtonClick("add_tt").send()
        }
        activity.operator.sendAccountInfoStateReversed(activity, activity.hasAccountInfoTag(activity.binding.permissionContentUsers4))
    }
}
