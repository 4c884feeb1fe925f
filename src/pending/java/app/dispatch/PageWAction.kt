/*
 * A stateless singleton function that reports the given activity's stop to the logger when
 * invoked.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkActivity

internal object PageWAction : (EventLogger, SparkActivity) -> Unit {

    override fun invoke(logger: EventLogger, baseActivity: SparkActivity) {
        logger.onActivityStop(baseActivity)
    }

}
