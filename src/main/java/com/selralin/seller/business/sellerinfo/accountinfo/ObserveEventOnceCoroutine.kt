/*
 * Registers a callback for PhoneBindEvent on the application-scoped EventBusCore view model, keyed
 * by the event class name. isSticky is passed through, and phoneAddEventLauncher passes false.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import accountevent.AddPhoneResultEvent as PhoneBindEvent

suspend fun observeEventOnceCoroutine(
    isSticky: Boolean,
    callback: (PhoneBindEvent) -> Unit,
) {
    ApplicationScopeViewModelProvider
        .getViewModel(EventBusCore::class.java)
        .observeEvent(PhoneBindEvent::class.java.name, isSticky, callback)
}
