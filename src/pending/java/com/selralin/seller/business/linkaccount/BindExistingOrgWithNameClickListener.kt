/*
 * Handles a debounced tap that binds the existing org account using the shop name typed into the
 * given field. Before binding, it logs the click and registers the link-account subscriber on the
 * app-wide event bus.
 */
package com.selralin.seller.business.linkaccount

import android.view.View
import com.bytedance.i18n.android.magellan.mux.input.MuxEditText
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.events.LinkAccountEventSubscriber
import seller.TTUserInfo

class BindExistingOrgWithNameClickListener(
    debounceInterval: Long,
    private val activity: NewOfficialAccountActivity,
    private val info: TTUserInfo,
    private val text: MuxEditText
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
        // Unlike the nameless variant, the sheet stays open and shows loading instead of being
        // dismissed. The typed text is passed as it is, and a null user id becomes an empty
        // string.
        activity.getViewModelOf().bindOrgAccount(info.userId ?: "", text.text.toString())
        activity.getPulseSheet()?.showLoading()
    }
}
