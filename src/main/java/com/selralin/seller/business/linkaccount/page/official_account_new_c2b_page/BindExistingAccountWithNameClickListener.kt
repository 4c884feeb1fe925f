/*
 * Debounced click handler for binding an existing account with a name typed into an edit field:
 * like the nameless listener it tracks the click and posts BindExistingAccountEvent, then passes
 * the openId and the field's text to the view model and dismisses the sheet.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page

import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.tools.DebounceOnClickListener
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import events.BindExistingAccountEvent
import seller.TTUserInfo

class BindExistingAccountWithNameClickListener(
    waitMills: Long,
    private val activity: NewOfficialAccountActivity,
    private val info: TTUserInfo,
    private val text: MuxEditText
) : DebounceOnClickListener(waitMills) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        activity.trackButtonClick("bind_exist_org_account")
        ApplicationScopeViewModelProvider.instance.getViewModel(
            EventBusCore::class.java
        ).postEvent(
            BindExistingAccountEvent::class.java.name,
            BindExistingAccountEvent,
            0L
        )
        // The string template turns a null text into the literal "null", so the view model never
        // receives a null name from this path.
        activity.viewModel.bindExistingAccount(info.openId ?: "", "${text.text}")
        // Unlike the nameless path, bottomSheet is left set here.
        activity.bottomSheet?.dismissSheet()
    }
}
