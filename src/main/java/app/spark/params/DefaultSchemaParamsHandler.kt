/*
 * Adds one query param to a Spark context, then logs it and reports it with the route resolved
 * from the context's full URL.
 */
package app.spark.params

import app.compat.CompatHelper
import app.uri.RouteResolver
import com.bytedance.hybrid.spark.SparkContext

internal class DefaultSchemaParamsHandler : SchemaParamsHandler {
    override fun appendParam(sparkContext: SparkContext, key: String, value: String?) {
        // A null value adds nothing but is still logged and reported, for example as "key=null".
        if (value != null) {
            sparkContext.withParam(key, value)
        }

        CompatHelper.logPlain("ISparkSchemaParamsHandler", "append spark query params $key $value")

        report("DefaultSparkSchemaParamsHandler", "$key=$value", RouteResolver.resolveRoute(sparkContext.getFullUrl()))
    }

}
