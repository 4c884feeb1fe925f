package resource.fetch

/** The fetch engine's HTTP side. */
object HttpConnection {
    /** An HTTP response as the fetch chain keeps it for its converters: the url it answered and its headers. */
    class HttpBody(val url: String, val headers: Map<String, String>)
}
