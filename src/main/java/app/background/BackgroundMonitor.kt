package app.background

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/** How long the app has been in the background: the time since its last screen stopped, 0 while one shows. */
class BackgroundMonitor private constructor() : DefaultLifecycleObserver {
    @Volatile
    private var backgroundSince = 0L

    override fun onStart(owner: LifecycleOwner) {
        backgroundSince = 0L
    }

    override fun onStop(owner: LifecycleOwner) {
        backgroundSince = SystemClock.elapsedRealtime()
    }

    /** Milliseconds in the background, 0 in the foreground. */
    fun duration(): Long {
        val since = backgroundSince
        return if (since == 0L) 0L else SystemClock.elapsedRealtime() - since
    }

    companion object {
        /** Follows the process lifecycle from its first use; the observer is added on the main thread. */
        val instance: BackgroundMonitor by lazy {
            BackgroundMonitor().also { monitor ->
                Handler(Looper.getMainLooper()).post { ProcessLifecycleOwner.get().lifecycle.addObserver(monitor) }
            }
        }
    }
}
