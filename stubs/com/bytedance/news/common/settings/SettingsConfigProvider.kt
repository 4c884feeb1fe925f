// Stand-in for the settings SDK's config provider: the app's implementation, bound in the service registry, gives the SDK its settings config.
package com.bytedance.news.common.settings

import settingsconfig.LazySettingsConfig
import settingsconfig.SettingsConfig

interface SettingsConfigProvider {
    fun getConfig(): SettingsConfig

    fun getLazyConfig(): LazySettingsConfig
}
