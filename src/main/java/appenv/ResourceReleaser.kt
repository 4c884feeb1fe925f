package appenv

import app.hybrid.runtime.TemplateCacheManager

/** Releases what was loaded ahead for a page under its resource key, once the page's view is gone. */
object ResourceReleaser {
    /** Drops the template load kept for [resourceKey] (a page url), so a later page fetches it anew. */
    @JvmStatic
    fun release(resourceKey: String) {
        TemplateCacheManager.removePreloadDeferred(resourceKey)
    }
}
