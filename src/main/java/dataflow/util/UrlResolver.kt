package dataflow.util

import com.jalnemex.core.config.BootConfig

object UrlResolver {
  /**
   * Resolve the dataflow id with given host and path
   * return null if no config matches
   */
  fun resolveUrl(host: String?, path: String?, builtInConfig: BootConfig): String? {
    val agConfig = builtInConfig.agConfig
    // The first match wins: the boot config, then the ag config, then the special configs in list
    // order.
    if (agConfig.boot.matchesPath(host, path)) {
      return agConfig.boot.dataflowId
    }
    if (agConfig.ag.matchesPath(host, path)) {
      return agConfig.ag.dataflowId
    }
    if (agConfig.agSpecial.isNotEmpty()) {
      for (netConfig in agConfig.agSpecial) {
        if (netConfig.matchesPath(host, path)) {
          return netConfig.dataflowId
        }
      }
    }
    return null
  }
}
