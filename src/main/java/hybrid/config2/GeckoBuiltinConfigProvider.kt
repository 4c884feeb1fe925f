package hybrid.config2

/**
 * Creates the builtin config with its default values.
 */
class GeckoBuiltinConfigProvider {
    /**
     * Every call builds a new config with its own list holding the three builtin channels.
     */
    fun createDefault(): GeckoBuiltinConfig = GeckoBuiltinConfig()
}
