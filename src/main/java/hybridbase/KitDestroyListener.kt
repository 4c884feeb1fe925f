package hybridbase

import app.hybrid.kit.KitView

/** Told as a page's kit view is destroyed. */
interface KitDestroyListener {
    fun onDestroy(view: KitView)
}
