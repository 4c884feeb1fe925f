/*
 * Accepts cache items built with an Activity context whose hash code equals the owner's Activity
 * hash.
 */
package app.cache.view

import app.cache.api.ActivityOwner

/**
 * 匹配特定 Activity 持有的缓存项。
 */
class OwnerActivityMatcher(private val owner: ActivityOwner) : (CacheItem) -> Boolean {
    override fun invoke(cacheItem: CacheItem): Boolean =
        cacheItem.isActivityContext && cacheItem.contextHashcode == owner.activity.hashCode()
}
