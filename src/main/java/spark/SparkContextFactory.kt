/*
 * Declares a factory that builds a SparkContext from a schema string.
 */
package spark

import com.bytedance.hybrid.spark.SparkContext

interface SparkContextFactory {
    fun create(schema: String): SparkContext
}
