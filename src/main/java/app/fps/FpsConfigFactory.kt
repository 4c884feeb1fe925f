/*
 * Builds an fps config with monitoring switched off.
 */
package app.fps

class FpsConfigFactory {
    fun createDefaultConfig(): FpsConfig = FpsConfig(false)
}
