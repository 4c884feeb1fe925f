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
    if (agConfig.bootConfig.matchesPath(host, path)) {
      return agConfig.bootConfig.dataflowId
    }
    if (agConfig.agConfig.matchesPath(host, path)) {
      return agConfig.agConfig.dataflowId
    }
    if (agConfig.agSpecialConfigs.isNotEmpty()) {
      for (netConfig in agConfig.agSpecialConfigs) {
        if (netConfig.matchesPath(host, path)) {
          return netConfig.dataflowId
        }
      }
    }
    return null
  }
}
