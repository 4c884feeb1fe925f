/*
 * Turns a batch request into one suspend request per key, run in list order, collecting successes
 * in a map and keeping the code and messages of the last failure.
 */
package requester

/**
 * 通过逐个单独请求每个 key 来实现批量请求
 */
abstract class BaseRequester<K, V> : BatchRequester<K, V> {

    private fun statusOf(keys: List<K>, successMap: Map<K, V>): Status2 {
        return when {
            // Duplicate keys collapse in the map, so [a, a] that fully succeeds reports
            // PART_SUCCESS, while an empty list reports SUCCESS.
            successMap.size == keys.size -> Status2.SUCCESS
            successMap.isNotEmpty() -> Status2.PART_SUCCESS
            else -> Status2.FAIL
        }
    }

    final override suspend fun batchRequest(keys: List<K>): Response<K, V> {
        val successMap = HashMap<K, V>()
        var code = 0
        var rdErrorMsg = ""
        var useErrorMsg = ""
        keys.forEach { key ->
            val status = request(key)
            if (status.status == Status2.SUCCESS) {
                successMap[key] = status.value
            } else {
                code = status.code
                rdErrorMsg = status.rdErrorMsg
                useErrorMsg = status.useErrorMsg
            }
        }
        return Response(statusOf(keys, successMap), successMap, code, rdErrorMsg, useErrorMsg)
    }

    abstract suspend fun request(key: K): SingleResponse<V>

}
