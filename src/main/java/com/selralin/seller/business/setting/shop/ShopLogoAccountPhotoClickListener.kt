/*
 * Debounced click handler for the shop logo sheet's account-photo option. It records a tracking
 * event. It then uploads the logo file already held by the activity's view model, or, when none is
 * held, launches onLogoEdited in the activity's lifecycle scope. In both cases it dismisses the
 * sheet.
 */
package com.selralin.seller.business.setting.shop

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.bytedance.i18n.magellan.business.setting.impl.databinding.SellerInfoShopLogoSheetBinding
import kotlinx.coroutines.launch
import a21.TrackContext as EventParams
import com.bytedance.i18n.magellan.infra.event_sender.EventSender as EventTracker

class ShopLogoAccountPhotoClickListener(
    debounceMs: Long,
    private val eventParams: EventParams,
    private val activity: ShopActivity,
    private val binding: SellerInfoShopLogoSheetBinding,
    private val shopName: String
) : DebounceOnClickListener(debounceMs) {

    override fun onDebouncedClick(v: View?) {
        // A null view is ignored entirely: no tracking, no upload and no dismissal.
        v?.let {
            EventTracker.track(eventParams, "applogo_edit_chooseaccountphoto")

            val viewModel = activity.vm
            // This is null when logo itself is null or when its second value is null, and either
            // case takes the launch branch.
            val downloadedPhoto = viewModel.logo?.second

            if (downloadedPhoto == null) {
                // No photo file yet: fetch it asynchronously
                activity.lifecycleScope.launch {
                    activity.onLogoEdited(shopName)
                }
            } else {
                activity.uploadShopLogo(downloadedPhoto)
            }

            // Close sheet
            binding.root.let { MuxSheet.dismiss(it) }
        }
    }
}
