/*
 * A function object that reports a window focus change for the activity, using the focus flag
 * fixed at construction, not at invocation.
 */
package app.dispatch

import com.bytedance.hybrid.spark.page.SparkActivity

internal class PageUAction(private val hasFocus: Boolean) : (EventLogger, SparkActivity) -> Unit {

    override fun invoke(logger: EventLogger, baseActivity: SparkActivity) {
        logger.onActivityWindowFocusChanged(baseActivity, hasFocus)
    }

}
