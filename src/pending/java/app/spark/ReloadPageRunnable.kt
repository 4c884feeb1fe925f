/*
 * Runnable that holds a page and its context. Each run logs under "RomaSDK", then calls the page's
 * n0 with that context, then p.
 */
package app.spark

import app.compat.CompatHelper
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkView

class ReloadPageRunnable internal constructor(
    private val page: SparkView,
    private val spark: SparkContext) : Runnable {

    override fun run() {
        CompatHelper.logInfo("RomaSDK", "Reload page!")
        page.n0(spark)
        page.p()
    }
}
