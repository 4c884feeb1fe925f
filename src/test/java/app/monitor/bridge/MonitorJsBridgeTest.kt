/*
 * Checks that attaching a view to a JSModuleManager with a registered "hybridMonitor"
 * JsWorkerModule adds the view to that module's monitor, and that attaching with a manager that
 * lacks the module does not throw.
 */
package app.monitor.bridge

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.bytedance.android.monitorV2.jsworker.JsWorkerModule
import com.bytedance.vmsdk.jsbridge.JSModuleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonitorJsBridgeTest {

    @Test
    fun aViewIsRegisteredWithItsWorkerPagesMonitorModuleAndWithoutOneNothingHappens() {
        val context = RuntimeEnvironment.getApplication()
        val view = View(context)
        // No module is registered on this manager.
        MonitorJsBridge.attachView(view, JSModuleManager(context))

        val manager = JSModuleManager(context)
        manager.registerModule("hybridMonitor", JsWorkerModule::class.java, null)
        MonitorJsBridge.attachView(view, manager)
        val monitor = (manager.a("hybridMonitor")!!.module as JsWorkerModule).module!!
        assertTrue(view in monitor.views)
        // A size of one shows that only the attach to the manager with the module added the view.
        assertEquals(1, monitor.views.size)
    }
}
