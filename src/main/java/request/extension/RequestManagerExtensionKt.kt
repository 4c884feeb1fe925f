/*
 * Wraps a one-key batch fetch. The value is null when the key is missing from successMap, and the
 * status, code and messages are copied over.
 */
package request.extension

import requester.SingleResponse
import taskpool.RequestManager

suspend fun <K : Any, V : Any> RequestManager<K, V>.fetchSync(
  key: K,
  skipMemoryCache: Boolean = false
): SingleResponse<V?> {
  val keys = setOf(key)
  val resp = this.fetch(keys, skipMemoryCache)
  return SingleResponse<V?>(
    resp.status,
    resp.successMap[key],
    resp.code,
    resp.rdErrorMsg,
    resp.useErrorMsg
  )
}
