/*
 * Bridges Pigeon IM monitoring: debug and info log calls are forwarded to the containers' event
 * protocols via dispatchToContainers, and reported events go through the pigeon depend's common
 * config. Before reporting, the event's JSON data is copied key by key into the map supplied by
 * reportEvent.
 */
package im.bridge

import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.dispatchToContainers
import com.bytedance.tts.pigeon.container.protocol.IPigeonEventProtocol
import im.pigeon.api.PigeonIMMonitor
import org.json.JSONObject
import analytics.events.toInt

/**
 * 日志桥接实现，将日志分发给各容器。
 */
class LogBridge(private val gecPigeon: GECPigeon) : PigeonIMMonitor {


    override fun alogd(
        tag: String,
        msg: String,
        tr: Throwable?
    ) {
        // Within the block, this is a container's IPigeonEventProtocol, handed to the helper as
        // the target.
        dispatchToContainers(gecPigeon) { notifyLogDebug(tag, msg, tr,this) }
    }

    private fun notifyLogDebug(tag: String, msg: String, throwable: Throwable?,protocol:IPigeonEventProtocol) {
        protocol.alogd(tag, msg, throwable)
    }

    override fun alogi(tag: String, msg: String, tr: Throwable?) {
        dispatchToContainers(gecPigeon) { notifyLogInfo(tag, msg, tr,this) }
    }

    private fun notifyLogInfo(tag: String, msg: String, throwable: Throwable?,protocol:IPigeonEventProtocol) {
        protocol.alogi(tag, msg, throwable)
    }

    override fun reportEvent(event: String, data: JSONObject) {
        // The block's receiver is the mutable map that reportEvent sends, which copyJsonToMap
        // fills.
        gecPigeon.pigeonDepend.getCommonConfig().reportEvent(event) {
            copyJsonToMap(data, this)
        }
    }

    private fun copyJsonToMap(json: JSONObject, target: MutableMap<String, Any?>) {
        // Each key is copied on its own; if reading one throws, runCatching skips it and the
        // remaining keys are still copied.
        json.keys().forEach { key ->
            runCatching {
                val value = json.get(key)
                // Booleans are converted with the toInt extension from analytics.events; every
                // other value, including nested JSONObject, JSONArray or JSONObject.NULL, is
                // stored unchanged.
                target[key] = when (value) {
                    is Boolean -> value.toInt()
                    else -> value
                }
            }
        }
    }
}
