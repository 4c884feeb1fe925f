/*
 * Lets a request manager wait before sending its queued requests.
 */
package app.debounce

import taskpool.RequestManager

interface DebouncePolicy<K : Any, V : Any> {
    suspend fun onNewRequestArrive2()
    suspend fun debounce(requestManager: RequestManager<K, V>)
}
