/*
 * Adds extra monitor data for image requests that went to the network. The data is the report map
 * built from a FetchTrace caller context, paired with true; any other request gets null.
 */
package zentadex

import android.util.Pair
import com.facebook.imagepipeline.request.ImageRequest
import monitor.MonitorDataProvider
import org.json.JSONObject

object MonitorDataResolver: MonitorDataProvider {
    override fun getExtraData(
        request: ImageRequest?,
        callerContext: Any?,
        requestId: String?,
        monitorData: JSONObject?,
        isSuccess: Boolean,
        isCanceled: Boolean
    ): Pair<Boolean, Map<String, Any>>? {
        // 检查是否需要从网络获取图片
        if (monitorData?.optBoolean("is_request_network") != true) return null
        // Building the report also writes the durations and tags into the trace's own extra map.
        if (callerContext is FetchTrace) {
            return callerContext.buildReportMap().let {
                Pair(true, it)
            }
        }
        return null
    }
}
