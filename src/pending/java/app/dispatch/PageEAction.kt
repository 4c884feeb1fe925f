/*
 * A stateless singleton function that passes the given activity to the logger's onActivityEnter
 * callback.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkActivity

internal object PageEAction : (EventLogger, SparkActivity) -> Unit {

    override fun invoke(logger: EventLogger, baseActivity: SparkActivity) {
        logger.onActivityEnter(baseActivity)
    }

}
