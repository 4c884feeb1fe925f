/*
 * Filters cache items for a view request by orientation and host activity, and is used as a
 * predicate over CacheItem.
 */
package app.cache.view

import android.content.Context
import com.bytedance.assem.arch.extensions.findActivity
import viewbuilder.ViewBuilder.SpecBuilder.CreatorSpec

class ActivityCacheMatcher(
    private val context: Context,
    private val spec: CreatorSpec,
    private val checkOrientation: Boolean = true
): Function1<CacheItem, Boolean> {
    override fun invoke(cacheItem: CacheItem): Boolean {
        if (checkOrientation) {
            val targetOri = this.spec.orientation
            // A null spec orientation accepts an item of any orientation.
            if (targetOri != null && targetOri != cacheItem.orientation) return false
        }
        val hostActivity = findActivity(context)
            ?: return false
        // Items created from a non-activity context match any caller that has a host activity.
        if (!cacheItem.isActivityContext) return true
        return hostActivity.hashCode() == cacheItem.contextHashcode
    }
}
