/*
 * Holds the map from page name to route that SchemaRouteInterceptor reads. reload loads the
 * "roma_schema_group_router" group through SchemaGroupLoader and passes its entries to
 * parseRoutes, which turns each entry into a RomaRouteInfo. routes stays empty until a reload
 * succeeds. Each successful parse replaces the whole map at once, so readers see either the old
 * map or the new one.
 */
package app.schema

import android.net.Uri
import app.diagnostics.Ensure
import app.settings.SchemaGroupLoader

object RomaRouteRegistry {

    /**
     * Keyed by page name, which SchemaRouteInterceptor matches against the host of an incoming
     * URI.
     */
    var routes: Map<String, RomaRouteInfo> = emptyMap()
        private set

    private fun parseRoutes(romaSchemaGroup: Map<String, String>) {
        routes = buildMap {
            romaSchemaGroup.forEach { entry ->
                val key = entry.key
                // Drops the first 17 characters of the key. A shorter key throws here, which
                // aborts the whole parse and leaves the previous routes in place.
                val pageName = key.substring(17)
                val value = entry.value

                val schema = Uri.parse(value)
                val pageIdKeyPath = schema.getQueryParameter("page_id_key_path")
                val urlStr = schema.getQueryParameter("url")

                // Every outer query parameter is kept, including "url" and "page_id_key_path".
                // Names with no value map to "".
                val schemaQueryList: Map<String, String> = buildMap {
                    schema.queryParameterNames?.forEach { name ->
                        put(name, schema.getQueryParameter(name) ?: "")
                    }
                }

                // Parameter names come from the embedded url, values from the outer schema
                val urlQueryList: Map<String, String> = buildMap {
                    // Without a "url" parameter this map stays empty. A name missing from the
                    // outer schema gets "".
                    urlStr?.also { url ->
                        Uri.parse(url).apply {
                            queryParameterNames?.forEach { name ->
                                put(name, schema.getQueryParameter(name) ?: "")
                            }
                        }
                    }
                }

                // If two keys yield the same page name, the later entry overwrites the earlier
                // one.
                this[pageName] = RomaRouteInfo(
                    pageName,
                    entry.value,
                    schemaQueryList = schemaQueryList,
                    urlQueryList = urlQueryList,
                    targetHost = schema.host ?: "",
                    pageIdKeyPath = pageIdKeyPath
                )
            }
        }
    }

    fun reload() {
        try {
            // The cast is unchecked, so non-String values only fail later, at their first use.
            @Suppress("UNCHECKED_CAST")
            parseRoutes(
                SchemaGroupLoader(
                    "roma_schema_group_router",
                    Map::class.java,
                    defaultRomaSchemaGroup()
                ).load() as Map<String, String>
            )
        } catch (e: Throwable) {
            // Any failure, including a bad cast or a parse error, is reported and swallowed, so
            // routes keeps its last value.
            Ensure.reportThrowable(e)
        }
    }
}
