package sandbox.settings

import network.hardblock.HardBlockConfig

/**
 * Default Settings Factory
 *
 * Responsibilities: Create default HardBlockConfig instances
 *
 * Usage Example:
 * ```kotlin
 * val factory = DefaultSettingsFactory()
 * val config = factory.createDefaultSettings()
 * ```
 */
class DefaultSettingsFactory {

    /**
     * Create default hard interception configuration
     *
     * Default settings:
     * - List of keywords: empty list
     * - Regular list: empty list
     * - Domain name blacklist: empty list
     * - Browser blacklist: empty list
     * - Exit code list: empty list
     *
     * @return Default HardBlockConfig configuration object
     */
    fun createDefaultSettings(): HardBlockConfig {
        // Every list starts empty, so the default config matches nothing until real settings
        // replace it.
        return HardBlockConfig(
            keywordList = emptyList(),         // Keyword List
            regexList = emptyList(),           // Regular list
            domainBlackList = emptyList(),     // Domain blacklist
            browserBlackList = emptyList(),    // Browser blacklist
            exitCodes = emptyList()            // Exit code list
        )
    }
}
