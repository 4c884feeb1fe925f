/*
 * Applies one key with an optional value to a Spark context.
 */
package app.spark.params

import com.bytedance.hybrid.spark.SparkContext

interface SchemaParamsHandler {
    fun appendParam(sparkContext: SparkContext, key: String, value: String?)
}
