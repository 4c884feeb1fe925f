package mapper

import com.bytedance.janus.mobile.BaseResponse
import requester.Response
import requester.SingleResponse
import requester.Status2

/**
 * Turns a server answer keyed by id into the batch response a request manager caches.
 */
object ResponseMapper {
    /**
     * On code 0 every asked key gets a value: the server's, or [default] for a key it left out. Any
     * other code fails the whole batch with the server's code and message.
     */
    fun <K, V> map(response: BaseResponse<Map<K, V>>, keys: List<K>, default: (K) -> V): Response<K, V> =
        if (response.code == 0) {
            val data = response.data.orEmpty()
            Response(Status2.SUCCESS, keys.associateWith { data[it] ?: default(it) })
        } else {
            Response(Status2.FAIL, emptyMap(), response.code, response.message.orEmpty())
        }

    /**
     * One answer: on code 0 [transform] of the server's data; any other code, or no answer, fails
     * with the server's code and message and [transform] of no data as its value.
     */
    fun <T, V> mapResponse(response: BaseResponse<T>?, transform: (T?) -> V): SingleResponse<V> =
        if (response != null && response.code == 0) {
            SingleResponse(Status2.SUCCESS, transform(response.data))
        } else {
            SingleResponse(Status2.FAIL, transform(null), response?.code ?: -1, response?.message.orEmpty())
        }
}
