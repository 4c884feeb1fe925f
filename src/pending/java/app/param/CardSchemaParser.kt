/*
 * Copies card-level query parameters onto a Spark schema object, then hands the same inputs to a
 * registered parse service.
 */
package app.param

import android.net.Uri
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam
import com.bytedance.lynx.spark.schema.parser.api.ICardSchemaParseAPI
import app.registry.ServiceRegistry
object CardSchemaParser {

    @JvmStatic
    fun parseCardSchema(
        uri: Uri,
        queryParams: Map<String, String>,
        schemaParam: SparkSchemaParam
    ) {
        // Only a present key is applied; its raw value goes through ParamReader.readParam before
        // O1 receives it.
        queryParams["container_bgcolor"]?.let { bgColor ->
            val color = ParamReader.readParam("container_bgcolor", bgColor, queryParams, uri)
            schemaParam.O1(color)
        }

        // Runs last, and does nothing when no such service is registered.
        ServiceRegistry.getService(ICardSchemaParseAPI::class.java)?.parse(uri, queryParams, schemaParam)
    }
}
