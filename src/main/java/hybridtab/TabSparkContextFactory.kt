package hybridtab

import com.bytedance.hybrid.spark.SparkContext
import tracing.MonitorReporter

/** The page context of a footer tab's hybrid page. */
object TabSparkContextFactory {
    /** A context on [pageUrl] in a container of its own, opened under the tab's id as its bid. */
    fun create(pageUrl: String, tabId: String): SparkContext =
        SparkContext().withUrl(pageUrl).apply {
            containerId = MonitorReporter.SparkTracing.uuid()
            bid = tabId
        }
}
