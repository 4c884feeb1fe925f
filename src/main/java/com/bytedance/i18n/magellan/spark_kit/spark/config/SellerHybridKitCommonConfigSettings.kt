/*
 * Declares the settings contract for the hybrid kit common config under storage key
 * "hybrid_kit_common_config". fetchConfig obtains the implementation from SettingsManager2 and
 * returns its getConfig result.
 */
package com.bytedance.i18n.magellan.spark_kit.spark.config

import com.bytedance.news.common.settings.api.annotation.ISettings
import app.spark.init.SellerHybridKitCommonConfigModel as HybridKitCommonConfig
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "hybrid_kit_common_config")
public interface SellerHybridKitCommonConfigSettings : ISettings{
    public fun getConfig(): HybridKitCommonConfig

    public companion object {
        public fun fetchConfig(): HybridKitCommonConfig {
            return SettingsManager2.obtain(SellerHybridKitCommonConfigSettings::class.java).getConfig()
        }
    }

}
