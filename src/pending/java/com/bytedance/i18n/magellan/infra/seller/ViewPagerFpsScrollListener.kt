/*
 * Measures FPS while a ViewPager is dragged. The monitor is created lazily on the first drag and
 * started on every drag. It stops at idle, or once settling has lasted at least 300 ms, as checked
 * on each onPageScrolled callback. stopMonitor stops it and drops the instance, so the next drag
 * builds a new one.
 */
package com.bytedance.i18n.magellan.infra.seller

import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.magellan.infra.fps.FpsMonitorFactory
import fps.monitor2.FpsTracerHook

class ViewPagerFpsScrollListener(
    private val lifecycle: Lifecycle,
    private val scene: Lazy<String>,
    private val customParams: Lazy<Map<String, Any>>
) : ViewPager.OnPageChangeListener {

    private var fpsMonitor: FpsTracerHook? = null

    /**
     * Both stay -1 until the first state change; neither matches the settling check before then.
     */
    private var lastState = -1
    private var lastStateChangeTime = -1L

    fun stopMonitor() {
        fpsMonitor?.stop()
        fpsMonitor = null
    }

    override fun onPageScrollStateChanged(state: Int) {
        lastState = state
        // The time is reset on every state change, so the 300 ms is measured from when settling
        // began.
        lastStateChangeTime = System.currentTimeMillis()
        when (state) {
            ViewPager.SCROLL_STATE_DRAGGING -> {
                if (fpsMonitor == null) {
                    fpsMonitor = FpsMonitorFactory.create(lifecycle, scene.value)
                    (mapOf("view_type" to "ViewPager") + customParams.value).forEach { (key, value) ->
                        fpsMonitor?.putProperty(key, value)
                    }
                }
                fpsMonitor?.start()
            }

            ViewPager.SCROLL_STATE_IDLE -> {
                fpsMonitor?.stop()
            }
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Example: if settling starts at t=1000, callbacks before t=1300 leave the monitor
        // running, and any callback at or after t=1300 stops it. stop may then be called again on
        // later callbacks until the state changes.
        if (lastState == ViewPager.SCROLL_STATE_SETTLING
            && System.currentTimeMillis() - lastStateChangeTime >= 300
        ) {
            // force stop fps monitor after settle >= 300ms
            fpsMonitor?.stop()
        }
    }

    override fun onPageSelected(position: Int) {

    }
}
