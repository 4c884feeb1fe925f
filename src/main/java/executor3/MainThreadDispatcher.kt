/*
 * Runs tasks on the Android main thread. Each runner owns a handler on the main looper and posts
 * every task to it.
 */
package executor3

import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

class MainThreadDispatcher : Dispatcher {

    override fun newTaskRunner(): Dispatcher.TaskRunner = MainThreadTaskRunner()

    private class MainThreadTaskRunner : Dispatcher.TaskRunner {
        @Volatile private var handler: Handler? = BPEATransmitHandler(Looper.getMainLooper())
        private val lock = Any()

        override fun schedule(delayMillis: Long, task: () -> Unit) {
            if (null == handler) return
            synchronized(lock) {
                // Task exceptions are not caught here, unlike in the executor-backed runner.
                handler?.postDelayed(InvokeRunnable(task), delayMillis)
            }
        }
    }
}
