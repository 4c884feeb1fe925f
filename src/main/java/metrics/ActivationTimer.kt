package metrics

import android.os.SystemClock

/**
 * Times the sandbox activation: [record] notes the first intercepted request.
 */
object ActivationTimer {
    @Volatile
    var firstInterceptTime: Long = 0L
        private set

    fun record() {
        if (firstInterceptTime == 0L) {
            firstInterceptTime = SystemClock.uptimeMillis()
        }
    }
}
