// Stand-in for the Spark kit's page context handler: the hook a host hands the kit to prepare each page's context before it loads.
package dispatch

import com.bytedance.hybrid.spark.SparkContext

open class SparkContextHandler {
    /** Prepares [sparkContext] (opened from [businessFrom]) before the page loads. */
    open fun handle(sparkContext: SparkContext, businessFrom: String?) {
    }
}
