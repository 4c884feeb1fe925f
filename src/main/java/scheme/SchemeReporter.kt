/*
 * Fills a page-event parameter builder for a scheme. It adds a scene taken from the top activity,
 * the scheme's host and path, any interceptor parameters held for the current thread, the schema
 * and an optional error message.
 */
package scheme

import analytics.events.PageEventTracker
import android.net.Uri
import com.bytedance.hybrid.spark.page.SparkActivity
import app.compat.CompatHelper
import app.activity.ActivityTracker
import app.router.InterceptorLogHolder
import app.uri.RouteResolver

object SchemeReporter {

    fun PageEventTracker.EventParamsBuilder.report(schema: String, errorMessage: String?) {
        val activity = ActivityTracker.getTopActivity()
        // For a SparkActivity the scene is the route resolved from B0(), or empty when resolving
        // throws; otherwise it is the activity's simple class name, or empty when there is no top
        // activity.
        val scene = if (activity is SparkActivity) {
            try {
                RouteResolver.resolveRoute(activity.B0() ?: "")
            } catch (e: Throwable) {
                CompatHelper.logDebug("SmartRouterInitTask", "url is not init ${e.message}")
                ""
            }
        } else {
            activity?.javaClass?.simpleName ?: ""
        }
        // A parse failure is only logged: "path" stays unset and the remaining parameters are
        // still added.
        try {
            val uri = Uri.parse(schema)
            params["path"] = uri.host + uri.path
        } catch (e: Throwable) {
            CompatHelper.logDebug("SmartRouterInitTask", "schema parse error ${e.message}")
        }

        // Entries held for the current thread are copied in one by one; nothing is added when the
        // holder has none.
        val logParams = InterceptorLogHolder.logParamsThreadLocal.get()
        if (logParams != null) {
            logParams.forEach {
                put(it.key, it.value)
            }
        }
        params["scene"] = scene
        this.schema(schema)
        if (errorMessage != null) {
            this.errorMessage(errorMessage)
        }
    }
}
