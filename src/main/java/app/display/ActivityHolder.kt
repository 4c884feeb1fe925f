package app.display

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 持有当前 Activity 的弱引用
 */
object ActivityHolder {

   /**
    * Held weakly so the Activity can still be collected, and reads may return null.
    */
   private var activityRef: WeakReference<Activity>? = null

    fun getActivity(): Activity? = activityRef?.get()

    /** Set by the activity tracker each time an activity is resumed. */
    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
