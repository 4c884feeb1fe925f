package app.cache.api

/** The view cache as its owners see it: told when an owner's activity is destroyed. */
interface ViewCacheApi {
    fun onOwnerDestroyed(owner: ActivityOwner)
}
