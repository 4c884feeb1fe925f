package hybrid.config2

/**
 * Creates the hybrid config with its default values.
 */
class HybridConfigProvider {
    /**
     * Uses only the Kotlin defaults and reads no remote values.
     */
    fun createDefault(): HybridConfig = HybridConfig()
}
