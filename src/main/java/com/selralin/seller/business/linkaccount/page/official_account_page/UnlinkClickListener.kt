/*
 * Debounced unlink handler. It records an "unlink" click, then, if useUnlinkSheet is set, opens
 * the unlink sheet with sheetMode. Otherwise it goes straight to the second-check dialog with the
 * tag "unlink_double_check".
 */
package com.selralin.seller.business.linkaccount.page.official_account_page

import analytics.events.onButtonClickEvent
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import seller.GetShopCreatorData

class UnlinkClickListener(
    interval: Long,
    private val activity: OfficialAccountActivity,
    private val useUnlinkSheet: Boolean,
    private val sheetMode: Boolean,
    private val shopCreatorData: GetShopCreatorData
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(view: View?) {
        if (view != null) {
            activity.onButtonClickEvent("unlink")
            // sheetMode only matters on the sheet path and is ignored when the dialog opens
            // directly.
            if (useUnlinkSheet) {
                activity.showUnlinkSheet(sheetMode, shopCreatorData)
            } else {
                activity.showSecondCheckDialog(shopCreatorData, "unlink_double_check")
            }
        }
    }
}
