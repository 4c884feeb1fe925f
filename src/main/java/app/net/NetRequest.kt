/*
 * Read-only request description where only url is required; the rest default to GET,
 * form-urlencoded content and common parameters on.
 */
package app.net

class NetRequest(
    val url: String,
    val backupUrl: List<String>? = null,
    val method: HttpMethod = HttpMethod.GET,
    val headers: Map<String, String>? = null,
    val bodyParams: Map<String, Any>? = null,
    val contentType: String = "application/x-www-form-urlencoded",
    val useCommParam: Boolean = true,
    val extraParms: Map<String, Any>? = null,
)
