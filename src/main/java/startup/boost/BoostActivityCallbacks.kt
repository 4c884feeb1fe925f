/*
 * Applies Jato boosts around an activity's life. Creation requests GC blocking, CPU boost, a
 * raised render-thread priority and big-core binding for the main thread. Destruction undoes only
 * the render-thread and big-core settings. The remaining callbacks just defer to the listener
 * defaults.
 */
package startup.boost

import android.app.Activity
import android.os.Bundle
import lifecycle.ActivityLifecycleListener

class BoostActivityCallbacks : ActivityLifecycleListener {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        JatoBooster.applyBoosts(
            arrayOf(
                BoostMask.BLOCK_GC,
                BoostMask.CPU_BOOST,
                BoostMask.RAISE_RENDER_THREAD_PRIORITY,
                BoostMask.MAIN_THREAD_BIND_BIG_CORE
            )
        )
    }

    /**
     * GC blocking and CPU boost get no reset here; applyBoosts requests both with its default time
     * of 2000.
     */
    override fun onActivityDestroyed(activity: Activity) {
        JatoBooster.applyBoosts(
            arrayOf(
                BoostMask.RESET_RAISE_RENDER_THREAD_PRIORITY,
                BoostMask.RESET_MAIN_THREAD_BIND_BIG_CORE
            )
        )
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
    }
}
