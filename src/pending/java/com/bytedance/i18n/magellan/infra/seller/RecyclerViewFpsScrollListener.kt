/*
 * Measures FPS while a RecyclerView is dragged. A monitor is created on the first drag, tagged
 * with view_type plus the custom params, and started on each drag. It is stopped when scrolling
 * goes idle and dropped by stopMonitor. The scene and params are read lazily, the first time a
 * monitor is built.
 */
package com.bytedance.i18n.magellan.infra.seller

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.infra.fps.FpsMonitorFactory
import fps.monitor2.FpsTracerHook

class RecyclerViewFpsScrollListener(
    private val lifecycle: Lifecycle,
    private val scene: Lazy<String>,
    private val customParams: Lazy<Map<String, Any>>
) : RecyclerView.OnScrollListener() {

    /**
     * Null until the first drag and again after stopMonitor; the next drag then builds a new
     * monitor.
     */
    private var fpsMonitor: FpsTracerHook? = null

    fun stopMonitor() {
        fpsMonitor?.stop()
        fpsMonitor = null
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                if (fpsMonitor == null) {
                    fpsMonitor = FpsMonitorFactory.create(lifecycle, scene.value)
                    (mapOf("view_type" to "RecyclerView") + customParams.value)
                        .forEach { (key, value) ->
                            fpsMonitor?.putProperty(key, value)
                        }
                }
                fpsMonitor?.start()
            }

            // The settling state is not handled, so a fling keeps the monitor running until the
            // list goes idle.
            RecyclerView.SCROLL_STATE_IDLE -> {
                fpsMonitor?.stop()
            }
        }
    }
}
