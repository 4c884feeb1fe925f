package sandbox.settings

import com.jalnemex.core.config.BootConfig

/**
 * Default boot configuration factory
 *
 * Responsibilities: create default BootConfig instance
 */
class DefaultBootConfigFactory {

    /**
     * Create default boot configuration
     */
    fun createDefaultBootConfig(): BootConfig = BootConfig()
}
