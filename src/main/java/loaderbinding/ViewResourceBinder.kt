package loaderbinding

import app.hybrid.kit.KitView

/** Binds a page's resource loading to its kit view, and tells its listener as the view is created and destroyed. */
interface ViewResourceBinder {
    fun bindView(view: KitView)

    fun getListener(): Listener?

    interface Listener {
        fun onViewCreated(view: KitView)

        fun onViewDestroyed(view: KitView)
    }
}
