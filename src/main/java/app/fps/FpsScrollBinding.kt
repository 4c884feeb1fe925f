/*
 * Counts Choreographer frames from a drag until scrolling settles, then posts the average rate to
 * the application-scoped event bus. The listener's only state is frames and startNanos. A frame
 * callback that reposts itself each frame increments them, and onScrollStateChanged starts that
 * callback on drag, then stops it, reports and clears the state on idle.
 */
package app.fps

import android.view.Choreographer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.magellan.infra.seller.FpsSetting
import com.quadador.i18n.library.eventbus.core.EventBusCore
import com.quadador.i18n.library.eventbus.store.ApplicationScopeViewModelProvider
import fps.monitor2.FpsReportEvent
import org.json.JSONObject

/**
 * Measures a list's frame rate while it scrolls, when the fps switch is on: frames are counted from
 * a drag until the list comes to rest, and the rate is posted as an FpsReportEvent under the scroll
 * event key.
 */
object FpsScrollBinding {
    fun bindRecyclerViewFps(recyclerView: RecyclerView, scrollEventKey: Lazy<String>) {
        // The switch is read once, at bind time; if it is off no listener is attached, so turning
        // it on later has no effect on lists already bound.
        if (!FpsSetting.fpsConfig2.isEnabled()) return
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var frames = 0
            private var startNanos = 0L
            private val counter = object : Choreographer.FrameCallback {
                override fun doFrame(frameTimeNanos: Long) {
                    if (startNanos == 0L) startNanos = frameTimeNanos
                    frames++
                    Choreographer.getInstance().postFrameCallback(this)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Starting only when both counters are zero keeps a new drag during a fling from
                // posting a second callback and double-counting frames.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && startNanos == 0L && frames == 0) {
                    Choreographer.getInstance().postFrameCallback(counter)
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && frames > 0) {
                    Choreographer.getInstance().removeFrameCallback(counter)
                    // For example, 90 frames with 1.5 s between the first counted frame and now
                    // gives 60 fps; a zero span reports 0.0.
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
}
