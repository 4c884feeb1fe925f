/*
 * Handles a debounced tap that binds the existing org account without a name. It logs the click
 * and registers the link-account event subscriber on the app-wide event bus. It then asks the view
 * model to bind and closes the sheet.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.events.LinkAccountEventSubscriber
import seller.TTUserInfo

class BindExistingOrgClickListener(
    debounceInterval: Long,
    private val activity: NewOfficialAccountActivity,
    private val info: TTUserInfo
) :
    DebouncedClickListener(debounceInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        activity.trackButtonClick("bind_exist_org_account")
        ApplicationScopeViewModelProvider.get(EventBusCore::class.java).addEventSubscriber(
            LinkAccountEventSubscriber::class.java.name,
            LinkAccountEventSubscriber,
            0
        )
        // A missing user id is sent as an empty string instead of skipping the call.
        activity.getViewModelOf().bindOrgAccount(info.userId ?: "", null)
        activity.getPulseSheet()?.dismissAllowingStateLoss()
        // Clearing the activity's reference after dismissal makes a later getPulseSheet() return
        // null instead of the dismissed sheet.
        activity.setPulseSheet(null)
    }
}
