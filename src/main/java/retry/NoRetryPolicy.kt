/*
 * Never retries: each call returns an empty set, whatever succeeded or failed.
 */
package retry

import taskpool.RequestManager

/**
 * 不需要重试
 */
class NoRetryPolicy<K : Any, V : Any> : RetryPolicy<K, V> {
    override fun selectRetryKeys(
        requestManager: RequestManager<K, V>,
        successSet: Set<K>,
        failSet: Set<K>
    ): Set<K> {
        return setOf()
    }
}
