/*
 * A stateless singleton function that reports the given activity's start to the logger when
 * invoked.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkActivity

internal object PageDAction : (EventLogger, SparkActivity) -> Unit {

    override fun invoke(logger: EventLogger, baseActivity: SparkActivity) {
        logger.onActivityStart(baseActivity)
    }

}
