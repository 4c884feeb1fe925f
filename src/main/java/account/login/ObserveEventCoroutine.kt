/*
 * Registers a callback for SecondVerifyEvent on the application-scoped event bus, keyed by the
 * event's class name, and passes the sticky flag through unchanged.
 */
package account.login

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import verify.SecondVerifyEvent

internal suspend inline fun observeEventCoroutine(isSticky: Boolean, noinline callback: (Any?) -> Unit) {
    val core =
        ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
    core.observeEvent(SecondVerifyEvent::class.java.name, isSticky, callback)
}
