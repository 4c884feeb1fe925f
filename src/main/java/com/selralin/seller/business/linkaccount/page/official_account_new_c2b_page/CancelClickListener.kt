/*
 * Handles a debounced tap on a cancel control by dismissing whatever sheet the shared reference
 * holds at that moment, then reporting a "cancel" button click with the unlink-check popup
 * tracking values.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View

import com.bytedance.i18n.android.magellan.mux.sheet.sheet.MuxSheet
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener

import com.bytedance.i18n.magellan.infra.event_sender.EventSender

class CancelClickListener(
    debounceTime: Long,
    private val sheetRef: kotlin.jvm.internal.Ref.ObjectRef<MuxSheet?>,
    private val activity: NewOfficialAccountActivity
) : DebounceOnClickListener(debounceTime) {
    
    override fun onDebouncedClick(view: View?) {
        // A null view does nothing: the sheet stays open and no click is reported.
        view?.let {
            sheetRef.element?.dismissAllowingStateLoss()
            EventSender.onButtonClickEvent(activity, "cancel", UnlinkCheckPopupTracker)
        }
    }
}
