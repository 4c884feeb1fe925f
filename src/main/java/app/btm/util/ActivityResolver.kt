package app.btm.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import app.zentetia.AppLifecycleCallback
import com.bytedance.android.btm.impl.BtmServiceImpl

/** The activity that a page object (activity, fragment, dialog, view or context) is shown in. */
object ActivityResolver {
    fun findActivity(page: Any?): Activity? = when (page) {
        is Activity -> page
        is Fragment -> page.activity
        is Dialog -> unwrap(page.context)
        is View -> unwrap(page.context)
        is Context -> unwrap(page)
        else -> null
    }

    fun resolveActivity(page: Any?): Activity? = findActivity(page)

    fun getActivity(page: Any?): Activity? = findActivity(page)

    /** The app is in the foreground again: the app's switch listener marks the top activity's page tree. */
    fun notifyForeground() {
        BtmServiceImpl.appStatusObserver.getTopActivity()?.let { AppLifecycleCallback.onForeground(it) }
    }

    /** The activity on top now. */
    fun resolve(): Activity? = BtmServiceImpl.appStatusObserver.getTopActivity()

    /** The entry put last in [map] (the latest background switch of the activity trackers). */
    fun <K, V> latestEntry(map: Map<K, V>): Map.Entry<K, V>? = synchronized(map) { map.entries.lastOrNull() }

    private fun unwrap(context: Context?): Activity? {
        var c: Context? = context
        while (c != null) {
            if (c is Activity) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }
}
