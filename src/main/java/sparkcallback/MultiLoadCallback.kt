package sparkcallback

import app.dispatch.ListNode
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.page.SparkViewInfo

/** A load callback of the chain a page context holds: it also hears of the page's view and of the context's release. */
abstract class MultiLoadCallback : ListNode() {
    open fun onSparkViewCreated(sparkContext: SparkContext?, sparkViewInfo: SparkViewInfo) {}

    open fun onContextRelease(sparkContext: SparkContext?) {}
}
