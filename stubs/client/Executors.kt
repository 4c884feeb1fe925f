// Stand-in for the in-house HTTP SDK's callback executors: MAIN runs each callback on the main thread.
package client

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object Executors {
    @JvmField
    val MAIN: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
