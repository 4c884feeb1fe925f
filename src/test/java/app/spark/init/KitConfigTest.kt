package app.spark.init

import android.content.pm.ApplicationInfo
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A debuggable build's web config follows the support panel: hidden, the debugging proxy stays off. */
@RunWith(RobolectricTestRunner::class)
class KitConfigTest {
    @Test
    fun aDebuggableBuildsWebProxyFollowsTheHiddenSupportPanel() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        try {
            assertFalse(buildKitConfig().enabled)
        } finally {
            info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
    }
}
