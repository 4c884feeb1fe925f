/*
 * A function object that, when given a logger and an activity, reports a save-instance-state event
 * with the Bundle captured at construction.
 */
package app.dispatch

import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity

/**
 * The same bundle instance is passed on each call, so repeated invocations report the same state.
 */
internal class PageBundleAction(private val bundle: Bundle) : (EventLogger, SparkActivity) -> Unit {

    override fun invoke(logger: EventLogger, baseActivity: SparkActivity) {
        logger.onActivitySaveInstanceState(baseActivity, bundle)
    }

}
