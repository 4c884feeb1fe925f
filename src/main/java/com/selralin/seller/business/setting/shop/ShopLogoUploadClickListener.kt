/*
 * Debounced click handler for the shop logo sheet's upload option. For a non-null view it sends a
 * tracking event, opens the activity's media picker and dismisses the sheet.
 */
package com.selralin.seller.business.setting.shop

import android.view.View
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoShopLogoSheetBinding
import a21.TrackContext as EventParams
import com.bytedance.i18n.magellan.infra.event_sender.EventSender as EventTracker

class ShopLogoUploadClickListener(
    debounceMs: Long,
    private val eventParams: EventParams,
    private val activity: ShopActivity,
    private val binding: SellerInfoShopLogoSheetBinding
) : DebounceOnClickListener(debounceMs) {

    override fun onDebouncedClick(v: View?) {
        v?.let {
            EventTracker.track(eventParams, "applogo_edit_chooseupload")
            // The picker is opened before the sheet is dismissed, and a null view skips all three
            // steps.
            activity.openMediaPicker()

            // Close sheet
            binding.root.let { MuxSheet.dismiss(it) }
        }
    }
}
