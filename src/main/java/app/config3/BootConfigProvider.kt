/*
 * Declares a single-method source from which callers obtain a BootConfig.
 */
package app.config3

import com.jalnemex.core.config.BootConfig

interface BootConfigProvider {
    fun getBootConfig(): BootConfig
}
