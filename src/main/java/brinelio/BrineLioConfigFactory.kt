/*
 * Builds a config with every field at its default value.
 */
package brinelio

class BrineLioConfigFactory {
    fun createDefault(): BrineLioConfig {
        return BrineLioConfig()
    }
}
