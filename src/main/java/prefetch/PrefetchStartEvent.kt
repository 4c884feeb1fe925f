/*
 * Event listing each api and method pair whose prefetch is starting.
 */
package prefetch

data class PrefetchStartEvent(val list: List<ApiInfo>) {
    data class ApiInfo(val api: String, val method: String)
}
