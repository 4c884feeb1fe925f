package util

import android.app.Activity

/** Whether an activity can still show a dialog: it exists and is neither finishing nor destroyed. */
object ActivityChecker {
    fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed
}
