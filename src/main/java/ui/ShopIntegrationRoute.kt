/*
 * Opens a route through RouteNavigator, then suspends the caller until an application-scoped
 * EventBusCore observer, started on the main dispatcher, delivers a RouteResult.
 */
package ui

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import executor.ExecutorDispatchers
import kotlin.coroutines.resume
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import router.RouteNavigator

// Opens the shop integration page and suspends until the first RouteResult event arrives.
suspend fun openShopIntegrationRoute(): RouteResult {
    RouteNavigator.open("ttseller://toko_shop_integration")
    // coroutineScope also waits for its launched children, so the function returns only once the
    // observer's coroutine is cancelled.
    return coroutineScope {
        suspendCancellableCoroutine { continuation ->
            launch(ExecutorDispatchers.getMainDispatcher()) {
                // Kept so the callback can cancel this outer launch, which also cancels the inner
                // observer as its child.
                val observerScope = this
                launch {
                    ApplicationScopeViewModelProvider.instance.getViewModel(EventBusCore::class.java)
                        .observeEvent<RouteResult>(RouteResult::class.java.name, false) {
                            continuation.resume(it)
                            // Only the first event is needed, so stop observing.
                            observerScope.cancel()
                        }
                }
            }
        }
    }
}
