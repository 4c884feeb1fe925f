/*
 * Chooses which keys to request again, given the sets that succeeded and failed.
 */
package retry

import taskpool.RequestManager

/**
 * 重试策略
 */
interface RetryPolicy<K : Any, V : Any> {
    fun selectRetryKeys(
        requestManager: RequestManager<K, V>,
        successSet: Set<K>,
        failSet: Set<K>
    ): Set<K>
}
