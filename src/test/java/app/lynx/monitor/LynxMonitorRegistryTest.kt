/*
 * Checks that LynxMonitorRegistry attaches the given MonitorConfig to a LynxView and detaches it
 * on unregister. A config with `enabled` false attaches nothing.
 */
package app.lynx.monitor

import app.lynx.config.MonitorConfig
import com.bytedance.android.monitorV2.lynx.LynxViewMonitor
import com.zenlafen.tasm.LynxView
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LynxMonitorRegistryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aLynxViewIsWatchedWithItsConfigOnlyWhileTheConfigIsEnabled() {
        // A single view is registered, unregistered and registered again within the test.
        val view = LynxView(app)
        val config = MonitorConfig("shop_bid").apply { detail = "vaid" }
        LynxMonitorRegistry.registerMonitor(view, config)
        // The monitor holds the same config instance that was passed in, not a copy.
        assertSame(config, LynxViewMonitor.b().monitorConfigOf(view))

        LynxMonitorRegistry.unregisterMonitor(view)
        // After unregistering, the view has no config.
        assertNull(LynxViewMonitor.b().monitorConfigOf(view))

        // A disabled config registers nothing.
        LynxMonitorRegistry.registerMonitor(view, MonitorConfig("shop_bid").apply { enabled = false })
        // The view is unregistered before this call, so the null shows that the disabled config
        // was never attached.
        assertNull(LynxViewMonitor.b().monitorConfigOf(view))
    }
}
