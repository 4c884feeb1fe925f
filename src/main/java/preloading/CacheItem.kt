package preloading

/** Where a piece's preloading stands: not yet, preloaded, or preloaded with its queue drained. */
class CacheItem {
    @Volatile
    private var state = 0

    fun canPreload(): Boolean = state == 0

    /** Marks the preload done; called by whoever preloads. */
    fun markPreloaded() {
        if (state == 0) state = 1
    }

    fun isPreloaded(): Boolean = state >= 1

    fun canRunPending(): Boolean = state == 1

    fun markDrained() {
        state = 2
    }
}
