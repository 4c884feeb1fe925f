/*
 * Carries a matched prefetch entry: its request identity, body, expiry time, sub-requests and
 * related prefetch rules.
 */
package prefetch

data class PrefetchConfigInfo(
    val api: String,
    val method: String,
    val body: String?,
    val expireTime: Long,
    val subApi: List<Api>?,
    val relatePrefetchList: List<RelatePrefetchInfo>?,
)
