/*
 * Produces a coroutine body that suspends until a bridge result arrives on the event bus and then
 * updates the chosen method's switch. The enclosing coroutineScope returns only after its listener
 * children end.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import qrcode.BridgeResult

// Waits for the next verify result event and, on success, applies the switch with the returned ticket.
internal fun VerifyEventHandler(
  vm: TwoSVSettingVM,
  method: TwoSVSettingData.VerifyMethod,
  enable: Boolean
): suspend CoroutineScope.() -> Unit = {
  val result = coroutineScope<BridgeResult> {
    suspendCancellableCoroutine<BridgeResult> {
      // The listener runs on the main dispatcher, and the wait ends when onReceive resumes the
      // continuation.
      this.launch(ExecutorDispatchers.getMainDispatcher()) {
        // Cancelling this launch also cancels the observing child, which lets coroutineScope
        // return.
        val onReceive: (BridgeResult) -> Unit = { t ->
          it.resumeWith(Result.Companion.success(t))
          this.cancel()
        }
        launch {
          ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java).observeEvent(BridgeResult::class.java.getName(),
              false, onReceive)
        }
      }
    }
  }
  if (result.isSuccess) {
    // The ticket entry is turned into a string, so a missing key gives the text "null".
    vm.updateSwitch(method, enable, result.data["ticket"].toString())
  }
}
