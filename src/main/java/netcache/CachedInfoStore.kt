package netcache

/**
 * One kind of cell info (a product, an order ...) kept by id: what is cached now, and a load of an id
 * through its request, whose result the store publishes.
 */
interface CachedInfoStore<T : Any> {
    fun getInfoById(id: String): T?

    /** Loads [id] through [netRequest] unless it is cached or loading; [onlyClear] only drops the cached entry. */
    fun getInfoAsync(id: String, markAsInValidWhenDestroy: Boolean, onlyClear: Boolean, netRequest: suspend () -> T?)

    fun getById(id: String): T? = getInfoById(id)

    fun fetchInfo(id: String, markAsInValidWhenDestroy: Boolean, netRequest: suspend () -> T?) =
        getInfoAsync(id, markAsInValidWhenDestroy, false, netRequest)
}
