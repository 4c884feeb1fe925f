/*
 * Sends a push with no schema through PushImpl, waits for the notification manager to hold it, and
 * checks that its content intent carries the bare app scheme as data.
 */
package com.selralin.seller.business.push

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The push service's own notifications: what a push without a link opens. */
@RunWith(RobolectricTestRunner::class)
class PushImplTest {
    @Test
    fun aPushWithoutASchemaIsShownAndOpensTheApp() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        PushImpl().sendPush("Orders", "A new order", null, 7, "default", null, true, null)

        val end = System.currentTimeMillis() + 10_000
        // The notification may be posted later than sendPush returns. So the loop idles the main
        // looper every 20 ms for up to ten seconds, and single() below fails on a timeout.
        while (shadowOf(manager).allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val notification = shadowOf(manager).allNotifications.single()
        // With no schema, the content intent's data is the app scheme alone, with no host or path
        // after it.
        assertEquals("ttseller://", shadowOf(notification.contentIntent).savedIntent.data.toString())
    }
}
