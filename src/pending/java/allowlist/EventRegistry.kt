/*
 * Keeps network API events findable by their uuid. registerEvent sends the uuid as a request
 * header and stores a weak reference to the event. findEvent hands the event back at most once and
 * then forgets it.
 */
package allowlist

import app.network.NetworkApiEvent
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import util.PairFactory

// 以事件 uuid 为键弱引用保存网络事件，并把 uuid 写入请求头
object EventRegistry {
    private val eventRefs = ConcurrentHashMap<String, WeakReference<NetworkApiEvent>>(1024)

    fun registerEvent(event: NetworkApiEvent) {
        val eventId = event.baseEvent.uuid
        event.service?.addHeaders(event, mapOf(PairFactory.of("x-belsazo-pns-event-id", eventId)))
        eventRefs[eventId] = WeakReference(event)
    }

    /** 取出并移除与 id 关联的事件。*/
    fun findEvent(eventId: String?): NetworkApiEvent? {
        if (eventId == null) {
            return null
        }
        // The entry is removed even if the event has already been collected, and in that case null
        // is returned.
        return eventRefs.remove(eventId)?.get()
    }
}
