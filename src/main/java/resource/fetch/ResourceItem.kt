/*
 * One sub-resource of a page, with its URL, cache and CDN flags and optional size.
 */
package resource.fetch

class ResourceItem(
    val url: String,
    val enableMemoryCache: Boolean = false,
    val size: Long? = null,
    val disableCDN: Boolean = false
){
    var extras: Map<String, Any>? = null
}
