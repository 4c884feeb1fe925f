/*
 * Groups four required configs (navigation, bridge, inner domain, JsGuard) with an optional
 * HybridAbility.
 */
package hybrid.config

data class HybridConfig(
    val navigationConfig: NavigationConfig,
    val bridgeConfig: BridgeConfig,
    val innerDomainConfig: InnerDomainConfig,
    val jsGuardConfig: JsGuardConfig,
    val hybridAbility: HybridAbility? = null,
)
