/*
 * Holds one shared all-default StatusBarConfig, the fallback for StatusBarCallbacks.
 */
package callbacks2

object DefaultStatusBarConfig {
    val defaultConfig = StatusBarConfig()
}
