/*
 * Parses URL strings into Uri objects through a 20-entry LRU cache and reads query parameters
 * without throwing. Failed parses are cached as Uri.EMPTY, so a repeated bad string skips parsing,
 * and parseUriOrEmpty hands callers Uri.EMPTY instead of null.
 */
package app.display

import android.net.Uri
import androidx.collection.LruCache

fun Uri.getQueryParamSafe(key: String): String? {
    // Any exception, such as on a non-hierarchical Uri, yields null.
    return runCatching { getQueryParameter(key) }.getOrNull()
}

// 解析失败的地址以 Uri.EMPTY 缓存
private val uriCache = LruCache<String, Uri>(20)

/**
 * Null or empty input returns null without touching the cache; a cached Uri.EMPTY is turned back
 * into null.
 */
private fun parseUriCached(url: String?): Uri? {
    return when {
        url.isNullOrEmpty() -> null
        else -> {
            val cached = uriCache.get(url)
            when {
                cached != null -> cached.takeIf { it != Uri.EMPTY }
                else -> {
                    val parsed = runCatching { Uri.parse(url) }.getOrNull()
                    uriCache.put(url, parsed ?: Uri.EMPTY)
                    parsed
                }
            }
        }
    }
}

fun String?.parseUriOrEmpty(): Uri {
    return try {
        parseUriCached(this) ?: Uri.EMPTY
    } catch (e: Exception) {
        Uri.EMPTY
    }
}

/** The same two readers in the object form that the hybrid kit's callers use. */
object UriParser {
    fun getQueryParamSafe(uri: Uri, key: String): String? = uri.getQueryParamSafe(key)

    fun parseUriOrEmpty(url: String?): Uri = url.parseUriOrEmpty()
}
