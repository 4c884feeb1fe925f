/*
 * Intercepts every route and reads two JSON query parameters from its URI. btm_pre_unit_params is
 * cached through OutReachTracker and then reported as an arrival exposure. traffic_source is
 * stored in PendingParamsCache under the full URI string. Errors are reported, and the method
 * returns false on every path.
 */
package app.outreach

import android.content.Context
import app.diagnostics.Ensure
import com.bytedance.i18n.magellan.smartrouter.IPriorityInterceptor as RouteInterceptor
import com.bytedance.router.RouteIntent
import org.json.JSONObject

class OutReachRouteInterceptor : RouteInterceptor {
    override fun canHandle(routeIntent: RouteIntent?): Boolean {
        return true
    }

    override fun getPriority(): Int {
        return Integer.MAX_VALUE - 3
    }

    override fun onInterceptRoute(context: Context?, routeIntent: RouteIntent?): Boolean {
        try {
            val traffic_source: String? = routeIntent?.getUri()?.getQueryParameter("traffic_source")
            val btm_pre_unit: String? = routeIntent?.getUri()?.getQueryParameter("btm_pre_unit_params")
            if (null != btm_pre_unit) {
                // Throws on text that is not a JSON object, and the catch then also skips the
                // traffic_source step below.
                val outerJson = JSONObject(btm_pre_unit)
                routeIntent?.getUri()?.let {
                    // Nests a copy of the params inside themselves, e.g. {"a":1} becomes
                    // {"a":1,"btm_pre_unit_params":{"a":1}}.
                    val second = JSONObject()
                    OutReachTracker.copyParams(second, outerJson)
                    outerJson.put("btm_pre_unit_params", second)
                    // Must run before the exposure report, which reads these params back through
                    // the same schema match.
                    OutReachTracker.cacheParams(it.toString(), outerJson)
                    OutReachTracker.reportArrivalExpose(it.toString())
                }
            }
            if (null != traffic_source) {
                //触达参数只存储，缓存结构<schema, trafficParams>, 区别要素是schema
                routeIntent?.getUri()?.let {
                    PendingParamsCache.put(it.toString(), JSONObject(traffic_source))
                }
            }
        } catch (e: Exception) {
            Ensure.reportThrowable(e)
        }
        return false
    }

}
