/*
 * Caches Typefaces loaded from app assets, keyed by path. initialize stores the application
 * context and preloads a list of paths, while getTypeface loads lazily on a miss. A failed load is
 * stored as null, which counts as a miss, so it is tried again on every lookup. Before initialize,
 * or after clearCache, every load returns null.
 */
package app.font2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import app.compat.CompatHelper

@SuppressLint("StaticFieldLeak")
object FontCache {
    private val typefaceCache: MutableMap<String, Typeface?> = mutableMapOf()
    private var appContext: Context? = null

    fun initialize(context: Context, fontPathList: List<String>) {
        // Keeps the application context rather than the caller's context, so the cache does not
        // hold an activity.
        appContext = context.applicationContext
        typefaceCache.clear()
        for (path in fontPathList) {
            val typeface = loadTypeface(path)
            typefaceCache[path] = typeface
        }
    }

    fun getTypeface(path: String): Typeface? {
        var typeface = typefaceCache[path]
        if (typeface == null) {
            typeface = loadTypeface(path)
            typefaceCache[path] = typeface
        }
        return typeface
    }

    fun clearCache() {
        typefaceCache.clear()
        appContext = null
    }

    private fun loadTypeface(path: String): Typeface? {
        val assets = appContext?.assets ?: return null
        return try {
            Typeface.createFromAsset(assets, path)
        } catch (exception: Exception) {
            CompatHelper.logDebug("FontCache", "createTypeface exception. message is " + exception.message)
            null
        }
    }
}
