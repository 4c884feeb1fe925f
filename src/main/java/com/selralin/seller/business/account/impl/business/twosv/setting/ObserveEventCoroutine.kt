/*
 * Registers a callback on the application-scoped EventBusCore view model, keyed by the fully
 * qualified JVM name of SecondVerifyEvent, and passes isStick through unchanged.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import verify.SecondVerifyEvent

suspend fun observeEventCoroutine(isStick: Boolean, callback: (SecondVerifyEvent) -> Unit) {
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        .observe(SecondVerifyEvent::class.java.name, isStick, callback)
}
