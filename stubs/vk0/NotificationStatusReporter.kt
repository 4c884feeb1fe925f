// Stand-in for the push SDK's notification status reporter: keeps the last status it was told of.
package vk0

import android.content.Context

class NotificationStatusReporter private constructor() {
    @Volatile
    var notificationsEnabled: Boolean? = null
        private set

    fun update(context: Context, enabled: Boolean) {
        notificationsEnabled = enabled
    }

    companion object {
        private val instance = NotificationStatusReporter()

        @JvmStatic
        fun getInstance(): NotificationStatusReporter = instance
    }
}
