/*
 * Implements SparkContextFactory by handing the schema straight to SparkKit.create and returning
 * the SparkContext it builds.
 */
package app.hybrid.spark

import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.i18n.magellan.spark_kit.spark.SparkKit
import spark.SparkContextFactory

class SparkContextProvider : SparkContextFactory {
    override fun create(schema: String): SparkContext {
        return SparkKit.create(schema)
    }
}
