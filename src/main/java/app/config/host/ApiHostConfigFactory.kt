package app.config.host

/**
 * Factory for creating API host configurations.
 */
class ApiHostConfigFactory {
    
    /**
     * Creates the default API host configuration.
     */
    fun createDefaultConfig(): ApiHostConfig {
        // Every field takes its declared default; region maps start empty and both nested configs
        // use their built-in values.
        return ApiHostConfig()
    }
}
