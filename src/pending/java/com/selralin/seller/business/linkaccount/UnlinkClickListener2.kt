/*
 * Handles a debounced unlink tap: it records the click, then branches on isLinked, which is fixed
 * when the listener is built.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import seller.GetShopCreatorData

class UnlinkClickListener2(
    interval: Long,
    val activity: NewOfficialAccountActivity,
    val isLinked: Boolean,
    val flag: Boolean,
    val data: GetShopCreatorData
) : DebounceClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        // A null view skips tracking and unlinking.
        view?.let {
            activity.trackButtonClick("unlink")
            if (isLinked) {
                activity.showUnlinkDialog(flag, data)
            } else {
                // When not linked, the shop is unlinked at once, with no dialog.
                activity.unlinkShop(data)
            }
        }
    }
}
