package app.owner

import android.app.Activity
import android.content.Context
import app.cache.api.ActivityOwner
import app.runtime.RuntimeConfigHolder
import app.runtime.activity
import java.util.WeakHashMap

/** Finds the one owner of each activity, asking the configured interceptors first. */
object OwnerRegistry {

    private val owners = WeakHashMap<Activity, ActivityOwner>()

    /** Null when the context holds no activity and no interceptor makes an owner for it. */
    fun resolve(context: Context): ActivityOwner? {
        for (interceptor in RuntimeConfigHolder.interceptors) {
            interceptor.intercept(context)?.let { return it }
        }
        val activity = context.activity() ?: return null
        return synchronized(owners) { owners.getOrPut(activity) { ActivityOwner(activity) } }
    }
}
