/*
 * Plugs page fetching into the per-key batch loop: each PageKey is one key, and its value is that
 * page's list.
 */
package requester

import taskpool.PageKey

/**
 * 按页请求：以页键作为单个请求的 key，返回该页的数据列表
 */
abstract class PagedRequester<K, V> : BaseRequester<PageKey<K>, List<V>>() {
    final override suspend fun request(key: PageKey<K>): SingleResponse<List<V>> {
        return requestPage(key)
    }

    abstract suspend fun requestPage(pageKey: PageKey<K>): SingleResponse<List<V>>
}
