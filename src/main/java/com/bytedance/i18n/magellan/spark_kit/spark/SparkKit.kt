package com.bytedance.i18n.magellan.spark_kit.spark

import com.bytedance.hybrid.spark.SparkContext

/** The spark kit's page contexts. */
object SparkKit {
    /** A page context on [schema]. */
    fun create(schema: String): SparkContext = SparkContext().withUrl(schema)
}
