/*
 * Checks, under Robolectric, that NotificationChannelIds answers from the application bound in
 * BaseApplication.instance: appName2 is the application's label, and notificationChannelId is that
 * label followed by "_notification".
 */
package app.push5

import com.bytedance.i18n.magellan.infra.scaffold.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationChannelIdsTest {

    @Test
    fun channelIdComesFromTheBoundAppContextProvider() {
        val app = RuntimeEnvironment.getApplication()
        // The assertions compare against this instance's label, so it has to be bound before
        // either property is read.
        BaseApplication.instance = app
        // The property-form caller is answered by the bound provider, which reads the app's label.
        val label = app.applicationInfo.loadLabel(app.packageManager).toString()
        assertEquals(label, NotificationChannelIds.appName2)
        assertEquals(label + "_notification", NotificationChannelIds.notificationChannelId)
    }
}
