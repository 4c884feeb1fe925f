/*
 * Retries each failed key until it has been retried maxCount times. Per-key counts are kept in a
 * map, and a success clears that key's count.
 */
package retry

import app.compat.CompatHelper
import gec.pigeon.GecPigeonHolder
import network.NetworkUtils
import taskpool.RequestManager

/**
 * 按重试次数重试
 */
class CountRetryPolicy<K : Any, V : Any>(private val maxCount: Int) : RetryPolicy<K, V> {

    //记录key和重试次数
    private val retryCounts = HashMap<K, Int>()

    override fun selectRetryKeys(
        requestManager: RequestManager<K, V>,
        successSet: Set<K>,
        failSet: Set<K>
    ): Set<K> {
        // 不需要重试的key
        if (maxCount == 0)
            // A maxCount of zero turns off retries and leaves stored counts as they are.
            return setOf()

        // 清除成功的key
        retryCounts.keys.removeAll(successSet)

        //没有失败的key
        if (failSet.isEmpty())
            return setOf()

        //没有网络不需要重试
        if (!NetworkUtils.isNetworkAvailable(GecPigeonHolder.gecPigeon.pigeonDepend.getApplicationContext())) {
            // With no network nothing is retried and counts stay the same, so offline rounds do
            // not use up attempts.
            return setOf()
        }

        val retryKeys = failSet.filter {
            val retryCount = retryCounts[it] ?: 0
            // Example with maxCount 2: a key that fails three times is retried twice, then
            // dropped, and its count is reset.
            if (retryCount == maxCount) {
                //小于最大重试次数的才需要重试
                retryCounts.remove(it)
                return@filter false
            }

            retryCounts[it] = retryCount + 1
            return@filter true
        }.toSet()

        CompatHelper.logPlain(requestManager.tag, "retry size = ${retryKeys.size}")
        return retryKeys
    }
}
