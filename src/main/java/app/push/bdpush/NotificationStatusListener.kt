/*
 * Reports whether the system lets the app show notifications. It sends a "rd_push_enable" event
 * once on construction, then again on every foreground event where the setting differs from the
 * last one seen. After PushManager has started, each such change is also passed to the push SDK.
 */
package app.push.bdpush

import analytics.events.EventBuilder
import analytics.events.toInt
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.activity.ActivityTracker
import pushsdk.PushSdk

internal class NotificationStatusListener(private val context: Context) : ActivityTracker.StackListener {
    /**
     * Holds the last state seen, so onForeground reports only changes and not every return to the
     * foreground.
     */
    private var notificationsEnabled: Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
    init {
        reportNotificationStatus()
    }
    private fun reportNotificationStatus() {
        EventBuilder("rd_push_enable")
            .param("enable", notificationsEnabled.toInt())
            .send()
    }
    override fun onForeground(isCold: Boolean) {
        val currentResult = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if(currentResult != notificationsEnabled){
            notificationsEnabled = currentResult
            reportNotificationStatus()
            // Before startPush has run, a change is still recorded and reported as an event, but
            // the SDK is not told.
            if(PushManager.isStarted()){
                PushSdk.get().onNotificationEnableChanged(context,notificationsEnabled)
            }
        }
    }
}
