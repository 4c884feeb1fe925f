/*
 * Takes a Runnable that is a finished, uncancelled Future and reports its failure cause through
 * Ensure.reportThrowable; unfinished, cancelled, interrupted or non-Future inputs report nothing.
 */
package app.threadpool

import app.diagnostics.Ensure
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

object FutureErrorLogger {

    // Reports the failure of a completed Future; a throwable passed in directly is not reported.
    @JvmStatic
    fun logFutureError(runnable: Runnable?, t: Throwable?) {
        var error: Throwable? = null

        if (t == null && runnable is Future<*>) {
            val future = runnable
            if (future.isDone && !future.isCancelled) {
                try {
                    // Returns at once because isDone was checked; a task that failed throws
                    // ExecutionException wrapping its error.
                    future.get()
                } catch (e: InterruptedException) {
                } catch (e2: ExecutionException) {
                    error = e2.cause
                } catch (e3: Throwable) {
                }
            }
        }

        if (error != null) {
            Ensure.reportThrowable(error)
        }
    }
}
