/*
 * Callback pair a tracker invokes when the app enters foreground or background.
 */
package activity.tracker

import android.app.Activity

interface ActivitySwitchListener {
    
    fun onForeground(activity: Activity)
    
    fun onBackground(activity: Activity)
}
