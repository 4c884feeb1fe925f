/*
 * Triggers preloading from the visible index range: the previous page when firstIndex is at most
 * preloadCount, and the next page when lastIndex minus firstIndex is at most preloadCount + 1 and
 * a next key exists.
 */
package com.bytedance.ies.powerlist.page

internal class PreloadRunnable(
    private val firstIndex: Int,
    private val loader: PowerPageLoader,
    private val lastIndex: Int
) : Runnable {
    override fun run() {
        if (firstIndex <= loader.config.preloadCount) {
            loader.takeIf {
                it.canLoad(it.prevRequest) &&
                        it.channel.store.listState.prevPage.state == PowerPageState.Loaded
            }?.loadPrevious()
        }
        // With preloadCount 3, firstIndex 2 and lastIndex 5, the span of 3 is at most 4, so a next
        // load is tried.
        if (lastIndex - firstIndex <= loader.config.preloadCount + 1) {
            loader.takeIf {
                it.config.loadMoreEnabled && it.canLoad(it.nextRequest) &&
                        it.channel.store.listState.nextPage.state == PowerPageState.Loaded
            }?.let {
                if (loader.pageKeys.nextKey != null) {
                    loader.loadNext()
                }
            }
        }
    }
}
