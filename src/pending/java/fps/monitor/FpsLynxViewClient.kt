/*
 * Runs an FPS monitor from Lynx view callbacks: A stops it, and z records whether the target is a
 * RecyclerView or ScrollView before starting it. The monitor is built on first use from the view's
 * lifecycle, scene and custom params.
 */
package fps.monitor

import android.view.View
import android.widget.ScrollView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.infra.fps.FpsMonitorFactory
import com.zenlafen.tasm.LynxViewClient
import fps.monitor2.FpsTracerHook

class FpsLynxViewClient(view: View) : LynxViewClient() {
    /**
     * Lazy caches a null result too, so a view lacking a lifecycle owner on first use never gets a
     * monitor.
     */
    private val fpsMonitor = lazy { createFpsMonitor(view) }

    override fun k(info: LynxViewClient.a_2?) {
    }

    override fun A(info: LynxViewClient.a_2?) {
        getFpsMonitor()?.stop()
    }

    override fun z(info: LynxViewClient.a_2?) {
        val targetView = info?.a
        // Any other or null target gets an empty view_type.
        when (targetView) {
            is RecyclerView -> getFpsMonitor()?.putProperty("view_type", "RecyclerView")
            is ScrollView -> getFpsMonitor()?.putProperty("view_type", "ScrollView")
            else -> getFpsMonitor()?.putProperty("view_type", "")
        }
        fpsMonitor.value?.start()
    }

    private fun getFpsMonitor(): FpsTracerHook? {
        return fpsMonitor.value
    }

    companion object {
        private fun createFpsMonitor(view: View): FpsTracerHook? {
            val lifecycle = view.findViewTreeLifecycleOwner()?.lifecycle ?: return null
            val monitor = FpsMonitorFactory.create(lifecycle, view.getFpsScene())

            view.getFpsCustomParams().forEach { (key, value) ->
                monitor?.putProperty(key, value)
            }

            return monitor
        }
    }
}
