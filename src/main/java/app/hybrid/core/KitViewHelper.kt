package app.hybrid.core

import android.content.Context
import app.hybrid.kit.KitView
import app.hybrid.runtime.ContainerRegistry

/** Joins a kit's new view to the running pages. */
object KitViewHelper {
    /** [view] (made on [context]) shows its context's page: it is registered as its container's view. */
    fun attach(context: Context?, view: KitView?) {
        if (context == null || view == null) return
        ContainerRegistry.register(view)
    }
}
