package account.login

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import verify.SecondVerifyEvent

// The callback cancels this scope once the matching event arrives, which stops the observer.
internal fun CoroutineScope.waitEventCoroutine(
    cont: CancellableContinuation<SecondVerifyEvent>,
    scene: String
) {
    // Started in the given scope so that cancelling it once, from the callback, ends the
    // observation.
    this.launch {
        observeEventCoroutine(
            false,
            EventCallback(
                cont,
                this@waitEventCoroutine,
                scene
            )
        )
    }
}
