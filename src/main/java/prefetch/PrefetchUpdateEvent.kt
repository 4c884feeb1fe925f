/*
 * Event identifying, by api and method, a prefetch entry that was updated.
 */
package prefetch

data class PrefetchUpdateEvent(val api: String, val method: String)
