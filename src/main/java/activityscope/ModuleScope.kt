package activityscope

import android.app.Activity
import android.view.Window

/** What an activity's module configs act on: the activity and its window. */
class ModuleScope(val activity: Activity) {
    val window: Window
        get() = activity.window
}
