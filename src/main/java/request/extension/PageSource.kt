/*
 * Supplies a paged loader's first key, its page loads and the key that follows a loaded page.
 */
package request.extension

import requester.SingleResponse
import taskpool.PageKey

interface PageSource<K, V> {
    val initialKey: PageKey<K>?
    suspend fun loadPage(pageKey: PageKey<K>): SingleResponse<List<V>>
    fun keyForItems(list: List<V>): PageKey<K>?
}
