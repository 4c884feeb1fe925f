/*
 * Debounced click handler for binding an existing account without a name: it records a button
 * click, broadcasts a BindExistingAccountEvent on the application-wide event bus, asks the view
 * model to bind using the user's openId, and closes the bottom sheet.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import events.BindExistingAccountEvent
import seller.TTUserInfo

class BindExistingAccountClickListener(
    waitMills: Long,
    private val activity: NewOfficialAccountActivity,
    private val info: TTUserInfo
) : DebounceOnClickListener(waitMills) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        activity.trackButtonClick("bind_exist_org_account")
        // The event is posted under its own class name as the key, so listeners look it up by that
        // name.
        ApplicationScopeViewModelProvider.instance.getViewModel(
            EventBusCore::class.java
        ).postEvent(
            BindExistingAccountEvent::class.java.name,
            BindExistingAccountEvent,
            0L
        )
        // A null openId is sent as an empty string; this path passes no name.
        activity.viewModel.bindExistingAccount(info.openId ?: "", null)
        activity.bottomSheet?.dismissAllowingStateLoss()
        // Clearing the reference after dismissal keeps later bottomSheet?. calls from acting on
        // the closed sheet.
        activity.bottomSheet = null
    }
}
