package tracking

import com.bytedance.android.btm.api.model.PageFinder
import com.bytedance.i18n.magellan.infra.event_sender.EventSender

/** Events of the push and permission flows, each with the BTM params of its page. */
object PushTracker {
    @JvmStatic
    fun reportEvent(eventName: String, btm: String, pageFinder: PageFinder) =
        EventSender.sendEvent(eventName, btm, pageFinder)

    @JvmStatic
    fun trackItem(eventName: String, btm: String, pageFinder: PageFinder) = reportEvent(eventName, btm, pageFinder)
}
