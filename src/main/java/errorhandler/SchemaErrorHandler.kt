/*
 * Opens the schema carried in a schema-type exception's action, at most once per action every
 * three seconds, and skips it when the current page already shows that action. Before
 * RouteNavigator opens it, the action and each openable nested next_schema get a schema_hash tag.
 */
package errorhandler

import android.net.Uri
import androidx.core.net.toUri
import app.callback.ResponseCallback
import com.bytedance.hybrid.spark.page.SparkActivity
import com.bytedance.router.SmartRouter
import orbu.state.ExceptionType
import router.RouteNavigator
import seller.data.AppException
import app.activity.ActivityTracker
import app.uri.replaceQueryParameter
import text.util.longOrDefault
import java.util.LinkedHashMap

class SchemaErrorHandler : ResponseCallback {

    /**
     * Keyed by the full action string; entries are added here and never removed.
     */
    private val lastShownTimes: LinkedHashMap<String, Long> = linkedMapOf()
    override fun getRequest(): ExceptionType = ExceptionType.EXCEPTION_TYPE_SCHEMA

    override fun onStart() {}

    override fun onError(appException: AppException) {
        val action = appException.action ?: return
        // This hash becomes the schema_hash tag that marks a page already opened for this action.
        val actionHash = action.hashCode().toString()

        if (appException.exceptionType != getRequest() || !SmartRouter.canOpen(action)) return

        val currentTime = System.currentTimeMillis()
        // Example: last shown at 10_000 ms and now 12_500 ms gives 2_500, which is under 3_000, so
        // nothing opens.
        val lastTime = lastShownTimes[action].longOrDefault()

        // 检查时间间隔，如果3秒内相同的action，不重复跳转
        if (currentTime - lastTime < 3_000L) return

        val currentActivity = ActivityTracker.current()

        // Stops when the current activity's intent already carries this action's hash.
        if (currentActivity?.intent?.getStringExtra("schema_hash") == actionHash) return

        // For a Spark page, the hash comes from the loaded URL's schema_hash query parameter.
        val currentSparkAction =
            (ActivityTracker.current() as? SparkActivity)?.sparkContext()?.url?.let { Uri.parse(it) }
                ?.getQueryParameter("schema_hash")
        if (currentSparkAction == actionHash) return

        // 记录本次展示时间
        lastShownTimes[action] = System.currentTimeMillis()

        val nextSchema = buildNextSchemaUri(
            Uri.parse(action), "next_schema", ("schema_hash" to actionHash)
        )

        RouteNavigator.open(nextSchema.toString())
    }

    /**
     * 处理嵌套的 next_schema
     */
    private fun buildNextSchemaUri(
        sourceUri: Uri,
        nextSchemaKey: String,
        pair: Pair<String, String>
    ): Uri {
        var uri = sourceUri.toString().toUri()
        val nestedNextSchema = sourceUri.getQueryParameter(nextSchemaKey) ?: ""
        if (SmartRouter.canOpen(nestedNextSchema)) {
            val newNestedSchema =
                buildNextSchemaUri(nestedNextSchema.toUri(), nextSchemaKey, pair).toString()
            uri = uri.replaceQueryParameter(nextSchemaKey, newNestedSchema)
        }
        return uri.replaceQueryParameter(pair.first, pair.second)
    }

    companion object DEFAULT

}
