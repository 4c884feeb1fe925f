/*
 * Registers a callback on the application-scoped event bus under the EventResult class name,
 * passing the sticky flag through unchanged.
 */
package com.selralin.seller.business.account.impl.business.login

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import event.EventResult

suspend fun observeEventCoroutine(
    sticky: Boolean,
    callback: (Any?) -> Unit
) {
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
        .observeEvent(
            EventResult::class.java.name, sticky, callback
        )
}
