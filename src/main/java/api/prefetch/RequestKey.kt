/*
 * Identifies a prefetchable request by its API, method and optional body; equality uses all three.
 */
package api.prefetch

data class RequestKey(
    val api: String,
    val method: String,
    val body: String?
) {
    override fun toString(): String {
        // A null body prints as "null", so ("users", "GET", null) gives "users-GET-null".
        return listOf(api, method, body).joinToString("-")
    }
}
