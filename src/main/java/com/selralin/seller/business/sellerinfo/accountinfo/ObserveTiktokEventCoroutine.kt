/*
 * Registers a callback for SecondVerifyEvent on the application-scoped EventBusCore view model,
 * keyed by the event class name. isSticky is passed through, and awaitTiktokEvent passes false.
 */
package com.selralin.seller.business.sellerinfo.accountinfo

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import verify.SecondVerifyEvent

suspend fun observeTiktokEventCoroutine(
    isSticky: Boolean,
    callback: (SecondVerifyEvent) -> Unit,
) {
    ApplicationScopeViewModelProvider
        .getViewModel(EventBusCore::class.java)
        .observeEvent(SecondVerifyEvent::class.java.name, isSticky, callback)
}
