/*
 * Suspend contract: fetch a list of keys and return one aggregate Response.
 */
package requester

/**
 * 批量请求接口
 */
interface BatchRequester<K, V> {

    suspend fun batchRequest(keys: List<K>): Response<K, V>
}
