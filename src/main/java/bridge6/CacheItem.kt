/*
 * Routes activity results to callbacks that are kept in one mutable map keyed by request code.
 */
package bridge6

import android.content.Intent

class CacheItem : ImageOptions {
    /**
     * Holds one callback per request code, so registering the same code again replaces the earlier
     * callback.
     */
    private val callbacks = mutableMapOf<Int, ComplaintSource>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for codes that were never registered, or were removed, are dropped without
        // error.
        callbacks[requestCode]?.onActivityResult(requestCode, resultCode, data)
    }

    override fun remove(requestCode: Int) {
        callbacks.remove(requestCode)
    }

    override fun register(requestCode: Int, activityResult: ComplaintSource) {
        callbacks[requestCode] = activityResult
    }
}
