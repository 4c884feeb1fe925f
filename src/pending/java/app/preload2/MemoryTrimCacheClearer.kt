/*
 * Clears the optimizer's preload caches each time this callback runs, logging first.
 */
package app.preload2

import app.compat.CompatHelper
import app.shop.Callback2

class MemoryTrimCacheClearer : Callback2 {
  override fun run() {
    CompatHelper.logPlain("ClearPreloadCache", "app memory reach top")
    ContainerPreLoadOptimizer.clearAllCaches()
  }
}
