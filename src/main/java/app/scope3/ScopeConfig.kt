/*
 * Holds a lifecycle and a transferring scope; subclasses export their settings as a map.
 */
package app.scope3

/**
 * 转接配置
 */
abstract class ScopeConfig(
    val lifecycleScope: LifecycleScope = LifecycleScope.Navi,
    val transferringScope: TransferringScope = TransferringScope.Slardar
) {
    abstract fun toMap(): Map<String, Any>
}
