/*
 * Subscribes the given callback to RegisterErrorEvent on the EventBusCore from
 * ApplicationScopeViewModelProvider, using the event class's fully qualified name as the key.
 */
package com.selralin.seller.business.account.impl.business.login

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import event.RegisterErrorEvent

internal class RegisterErrorObserveEventBlock(
    private val sticky: Boolean,
    private val function: (Any?) -> Unit,
) {
    /**
     * sticky and function go to observeEvent unchanged.
     */
    suspend operator fun invoke() {
        ApplicationScopeViewModelProvider
            .getViewModel(EventBusCore::class.java)
            .observeEvent(
                RegisterErrorEvent::class.java.name,
                sticky,
                function,
            )
    }
}
