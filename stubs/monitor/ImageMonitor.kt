// Stand-in for the in-house image monitor: holds its switch, the listener its events go to and the resolver that adds a caller's data; DefaultPipelineModule feeds it.
package monitor

import android.util.Pair
import app.network2.RequestInfo
import com.facebook.imagepipeline.request.ImageRequest
import org.json.JSONObject

interface ImageMonitorListener {
    fun onMonitorData(isSucceed: Boolean, requestId: String?, jsonObject: JSONObject?)

    fun onNetworkMonitor(duration: Long, sendTime: Long, url: String?, info: RequestInfo?, e: Throwable?, extra: JSONObject?)
}

interface MonitorDataProvider {
    /** Extra fields for one finished request, or null for none; the pair's first value says whether to add them. */
    fun getExtraData(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String?,
        monitorData: JSONObject?,
        isSuccess: Boolean,
        isCanceled: Boolean
    ): Pair<Boolean, Map<String, Any>>?
}

object ImageMonitor {
    @Volatile
    private var enabled: Boolean = false

    @Volatile
    private var listener: ImageMonitorListener? = null

    @Volatile
    private var resolver: MonitorDataProvider? = null

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEventReporter(listener: ImageMonitorListener?) {
        this.listener = listener
    }

    @JvmStatic
    fun setDataResolver(resolver: MonitorDataProvider?) {
        this.resolver = resolver
    }

    /**
     * One finished request: reported when the monitor is on, or when the request went to the
     * network; the resolver's fields are added when it asks for it.
     */
    internal fun onRequestFinished(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String,
        data: JSONObject,
        isSuccess: Boolean,
        isCanceled: Boolean
    ) {
        val target = listener ?: return
        if (!enabled && !data.optBoolean("is_request_network")) return
        resolver?.getExtraData(request, callerContext, requestId, data, isSuccess, isCanceled)?.let { extra ->
            if (extra.first == true) extra.second.forEach { (key, value) -> data.put(key, value) }
        }
        target.onMonitorData(isSuccess, requestId, data)
    }

    internal fun onNetworkFinished(duration: Long, sendTime: Long, url: String?, error: Throwable?, extra: JSONObject?) {
        listener?.onNetworkMonitor(duration, sendTime, url, null, error, extra)
    }
}
