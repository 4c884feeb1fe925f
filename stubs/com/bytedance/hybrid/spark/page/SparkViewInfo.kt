// Stand-in for the Spark container's view info: the page view that the container created for a context.
package com.bytedance.hybrid.spark.page

class SparkViewInfo(private val sparkView: SparkView?) {
    fun getSparkView(): SparkView? = sparkView
}
