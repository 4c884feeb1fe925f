/*
 * Builds a coroutine body that connects the application-wide event bus to a caller suspended on a
 * second verify event. The caller passes in the continuation, and the body launches a child
 * coroutine that registers the observer.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import verify.SecondVerifyEvent

// Resumes the continuation with the first received event, then cancels this scope.
internal fun SecondEventObserverLauncher(it: CancellableContinuation<SecondVerifyEvent>): suspend CoroutineScope.() -> Unit = {
  val onReceive: (SecondVerifyEvent) -> Unit = { t ->
    it.resumeWith(Result.Companion.success(t))
    this.cancel()
  }
  this.launch {
    // Observation is keyed by the event class name, and cancelling the scope on the first delivery
    // also stops this child.
    ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(SecondVerifyEvent::class.java.getName(),
        false, onReceive)
  }
}
