/*
 * Adapts the callback for paged loads: each page arrives with its next cursor and a flag for
 * whether more pages remain.
 */
package im.pigeon.api

/**
 * @className im.pigeon.api.PagedCallback
 */
abstract class PagedCallback<T> : PigeonCallback<T> {
    /**
     * Does nothing, so subclasses receive results only through onPageLoaded.
     */
    override fun onSuccess(result: T) {}
    abstract fun onPageLoaded(result: T, nextCursor: Long, hasMore: Boolean)
}
