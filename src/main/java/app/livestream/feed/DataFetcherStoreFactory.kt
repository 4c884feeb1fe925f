/*
 * Process-wide registry that reuses fetchers by key: obtainFetcher builds and stores one on a
 * miss, and requireFetcher throws when nothing is stored under the key.
 */
package app.livestream.feed

object DataFetcherStoreFactory {

    private val fetchers = mutableMapOf<String, DataFetcher<*>>()

    fun <T : Any> obtainFetcher(key: String, factory: () -> DataFetcher<T>): DataFetcher<T> {
        val fetcher = (fetchers[key] as? DataFetcher<T>) ?: factory()
        fetchers[key] = fetcher
        return fetcher
    }

    fun <T : Any> requireFetcher(key: String) = fetchers[key] as DataFetcher<T>
}
