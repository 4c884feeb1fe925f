package app.startup.config

/**
 * Factory for creating default StartUpConfig instances
 */
class StartUpConfigFactory {
    
    /**
     * Create default configuration
     */
    fun createDefaultConfig(): StartUpConfig {
        // Every field takes its declared default; exceptionIgnoreList stays null.
        return StartUpConfig()
    }
}
