// Stand-in for the safe-mode SDK's exit step: leaving safe mode ends the app's process, so the next start is a fresh one.
package safemode

import android.app.Activity
import android.os.Process

object CornerShape {
    /** The user closed safe mode. */
    fun dismiss(activity: Activity) = exit(activity)

    /** The cache is cleared. */
    fun onCacheCleared(activity: Activity) = exit(activity)

    private fun exit(activity: Activity) {
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
