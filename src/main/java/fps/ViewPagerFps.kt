/*
 * Counts Choreographer frames over one pager gesture. A drag starts a frame callback that posts
 * itself again on every frame. The return to idle removes it, reports frames divided by elapsed
 * seconds, and zeroes the shared count and start time for the next drag.
 */
package fps

import android.view.Choreographer
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.magellan.infra.seller.FpsSetting
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import fps.monitor2.FpsReportEvent
import org.json.JSONObject

/**
 * The pager form of app.fps.FpsScrollBinding's list measure: when the fps switch is on, frames are
 * counted from a drag until the pager settles, and the rate is posted as an FpsReportEvent under the key.
 */
fun ViewPager.bindViewPagerFps(scrollEventKey: Lazy<String>) {
    // The switch is read once, at bind time; when it is off, no listener is added.
    if (!FpsSetting.fpsConfig2.isEnabled()) return
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        private var frames = 0
        private var startNanos = 0L
        private val counter = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (startNanos == 0L) startNanos = frameTimeNanos
                frames++
                Choreographer.getInstance().postFrameCallback(this)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Both fields at zero means no count is running, so a second drag during settling does
            // not post the callback twice.
            if (state == ViewPager.SCROLL_STATE_DRAGGING && startNanos == 0L && frames == 0) {
                Choreographer.getInstance().postFrameCallback(counter)
            } else if (state == ViewPager.SCROLL_STATE_IDLE && frames > 0) {
                Choreographer.getInstance().removeFrameCallback(counter)
                // Elapsed time runs from the first counted frame; for example, 30 frames over 0.5
                // s gives 60.0 fps.
                val seconds = (System.nanoTime() - startNanos) / 1e9
                val data = JSONObject().put("scene", scrollEventKey.value).put("fps", if (seconds > 0) frames / seconds else 0.0)
                ApplicationScopeViewModelProvider.getViewModel(EventBusCore::class.java)
                    .postEvent(FpsReportEvent::class.java.name, FpsReportEvent(data), 0L)
                frames = 0
                startNanos = 0L
            }
        }
    })
}
