/*
 * Fills page-level schema fields from query parameters. Card fields are set first, then page keys,
 * then any registered page parse service.
 */
package app.param

import android.net.Uri
import com.bytedance.lynx.spark.schema.model.SparkPageSchemaParam
import com.bytedance.lynx.spark.schema.parser.api.IPageSchemaParseAPI
import app.registry.ServiceRegistry
object PageSchemaParser {

    @JvmStatic
    fun parsePageSchema(
        uri: Uri,
        queryParams: Map<String, String>,
        schemaParam: SparkPageSchemaParam
    ) {
        CardSchemaParser.parseCardSchema(uri, queryParams, schemaParam)

        queryParams["show_close_all"]?.let { schemaParam.m5(it) }
        // Only the exact value "1" gives true; "true" or "yes" give false.
        queryParams["should_full_screen"]?.let { schemaParam.u5(it == "1") }
        queryParams["status_bar_color"]?.let { color ->
            schemaParam.p5(ParamReader.readParam("status_bar_color", color, queryParams, uri))
        }
        // Passes true only when the value is "0"; any other present value passes false.
        queryParams["show_loading"]?.let { schemaParam.p4(it == "0") }

        // Skipped when no page parse service is registered.
        ServiceRegistry.getService(IPageSchemaParseAPI::class.java)?.parse(uri, queryParams, schemaParam)
    }
}
