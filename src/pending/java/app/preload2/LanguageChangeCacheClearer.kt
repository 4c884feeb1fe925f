/*
 * Drops the optimizer's preload caches whenever the app language changes, logging before clearing.
 */
package app.preload2

import app.compat.CompatHelper
import app.language.LanguageListener

class LanguageChangeCacheClearer : LanguageListener {
  override fun onLanguageChanged(language: String) {
    CompatHelper.logPlain("ClearPreloadCache", "clear cache on language change")
    ContainerPreLoadOptimizer.clearAllCaches()
  }
}
