package sparkcallback

import app.dispatch.SparkLoadCallback
import app.hybrid.kit.KitView

/** A page's load callback: its kit view started, finished or failed loading [url]; each step does nothing unless overridden. */
abstract class LoadCallback : SparkLoadCallback {
    open fun onLoadStart(view: KitView, url: String) {}

    open fun onLoadFinished(view: KitView, url: String) {}

    /** [reason] says why the load failed. */
    open fun onLoadFailed(view: KitView, url: String, reason: String?) {}
}
