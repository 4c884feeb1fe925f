/*
 * Builds the path of a locale's JSON bundle from a resource detail and requests it through a
 * memoizing cache that passes the result to the callback.
 */
package resource.loader

import app.concurrent.AsyncMemoizer
import app.i18n.bundle.I18nBundleLoader

class ResourceLoader {

  private lateinit var cache: AsyncMemoizer<String, Result<Pair<String, String>>>

  fun loadLocalized(
    detail: I18nBundleLoader.ResDetail,
    locale: String,
    callback: (result: Result<Pair<String, String>>) -> Unit
  ) {
    val prefix =
        if (detail.publicPath.endsWith('/')) detail.publicPath else "${detail.publicPath}/"

    // For example, prefix "cdn/i18n/", locale "en" and hash "ab12" give "cdn/i18n/en.ab12.json";
    // an empty hash gives "cdn/i18n/en.json".
    val request = if (detail.fileHash.isEmpty()) {
      "$prefix$locale.json"
    } else {
      "$prefix$locale.${detail.fileHash}.json"
    }
    cache.request(request, callback)
  }
}
