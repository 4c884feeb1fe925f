package app.applog

import android.app.Activity
import com.ss.android.common.applog.d0_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The analytics init's activity callbacks: the analytics SDK follows the activity in the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppLogActivityCallbacksTest {
    @Test
    fun theAnalyticsFollowTheResumedActivityUntilItPauses() {
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals(Activity::class.java.name, d0_2.resumedActivity())

        page.pause()
        assertEquals(null, d0_2.resumedActivity())
    }
}
