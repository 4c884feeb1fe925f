/*
 * Event value reporting whether fetching one api and method succeeded.
 */
package prefetch

data class PrefetchFetchEvent(val api: String, val method: String, val success: Boolean)
