package resourcestats

/** How a page's resource was fetched: from the CDN or not, from which url, and its parse, fetch and decode costs (ms). */
data class ResourceStats(
    val isFromCdn: Boolean,
    val url: String?,
    val parseCost: Long?,
    val fetchCost: Long?,
    val decodeCost: Long?,
)
