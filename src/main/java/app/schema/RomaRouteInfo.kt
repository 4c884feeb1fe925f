/*
 * Immutable description of one short-schema route, parsed from a raw schema string by
 * RomaRouteRegistry.
 */
package app.schema

data class RomaRouteInfo(
    private val pageName: String,
    val rawSchema: String,
    val targetHost: String,
    val pageIdKeyPath: String?,
    val schemaQueryList: Map<String, String>,
    val urlQueryList: Map<String, String>,
)
