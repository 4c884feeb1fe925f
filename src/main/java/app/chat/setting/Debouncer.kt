/*
 * Runs an action on the main dispatcher after delayMillis.
 */
package app.chat.setting

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Debouncer(private val delayMillis: Long) {

    private var debounceJob: Job? = null

    fun debounce(action: () -> Unit) {
        // Cancelling the pending job restarts the wait, so only the last action of a burst runs.
        debounceJob?.cancel()
        debounceJob = CoroutineScope(ExecutorDispatchers.mainDispatcher).launch {
            delay(delayMillis)
            action()
        }
    }

    fun cancel() {
        debounceJob?.cancel()
    }
}
