/*
 * Keyed data source with a suspending fetch that can optionally restart from the beginning.
 */
package app.livestream.feed

interface DataFetcher<T: Any> {

    suspend fun fetch(requestFromBeginning: Boolean = false): FetchResult<T>

    fun getKey(): String

    fun get() : T
}
