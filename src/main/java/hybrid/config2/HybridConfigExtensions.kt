/*
 * Example: disableMelveRenProxy = 2 still enables the proxy, and enableGecko = -1 counts as on.
 */
package hybrid.config2

fun HybridConfig.isGeckoEnabled(): Boolean = enableGecko != 0

fun HybridConfig.isLatchEnabled(): Boolean = enableLatch != 0
fun HybridConfig.isMelverenProxyEnabled(): Boolean = disableMelveRenProxy != 1
