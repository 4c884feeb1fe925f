/*
 * Callback that closes the account-selection sheet without changing the selection. It posts the
 * selection event if a name has been chosen, dismisses and clears the shared sheet reference, then
 * always posts the dismiss event. These are the same closing steps the radio row click handler
 * runs.
 */
package com.selralin.seller.business.linkaccount

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import com.selralin.seller.business.linkaccount.event.AccountLinkEvent
import com.selralin.seller.business.linkaccount.event.LinkAccountDismissEvent
import kotlin.jvm.internal.Ref

private class ResetAccountStateAction(
    private val sheet: Ref.ObjectRef<PulseSheet?>,
) : () -> Unit {
    override fun invoke() {
        // If no name has been chosen, only the dismiss event is posted.
        if (AccountLinkEvent.selectedName != null) {
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(AccountLinkEvent::class.java.name, AccountLinkEvent, 0L)
        }
        sheet.element?.dismissAllowingStateLoss()
        sheet.element = null
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(LinkAccountDismissEvent::class.java.name, LinkAccountDismissEvent, 0L)
    }
}
