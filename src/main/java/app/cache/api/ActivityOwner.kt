package app.cache.api

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Binds cached views to [activity]'s lifecycle: each attached cache hears once when it is
 * destroyed. [type] names the kind of binding in cache reports.
 */
open class ActivityOwner(val activity: Activity, val type: String = "activity") {

    private val caches = LinkedHashSet<ViewCacheApi>()
    private var observing = false
    private var destroyed = false

    /** Main thread only. An activity that has no lifecycle is never reported. */
    fun attach(cache: ViewCacheApi) {
        if (destroyed) {
            cache.onOwnerDestroyed(this)
            return
        }
        caches.add(cache)
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        if (observing) return
        observing = true
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onDestroyed()
        })
    }

    private fun onDestroyed() {
        destroyed = true
        val toTell = caches.toList()
        caches.clear()
        toTell.forEach { it.onOwnerDestroyed(this) }
    }

    /** Makes the owner of a context before the default one is looked for; null passes on. */
    fun interface Interceptor {
        fun intercept(context: Context): ActivityOwner?
    }
}
