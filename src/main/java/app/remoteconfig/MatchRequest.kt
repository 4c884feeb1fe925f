package app.remoteconfig

/**
 * A page's url to match against the Roma page rules: the schema as opened, its normalized url (the
 * key of the page-name mapping), the host and path the url rules match, and the page's params.
 */
class MatchRequest(
    val schemaString: String,
    val originUrl: String,
    val schemaHost: String,
    val schemaPath: String,
    val params: Map<String, String> = emptyMap(),
    val matchBuild: Boolean = false,
) {
    val key: String get() = originUrl
    val host: String get() = schemaHost
    val path: String get() = schemaPath
    val url: String get() = schemaString
    val extraParams: Map<String, String> get() = params
}
