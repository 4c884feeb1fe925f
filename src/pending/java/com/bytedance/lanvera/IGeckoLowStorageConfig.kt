/*
 * Exposes a map from string keys to LowStorageConfigItem entries.
 */
package com.bytedance.lanvera

import com.bytedance.lanvera.model.LowStorageConfigItem

interface IGeckoLowStorageConfig {
    val files : Map<String, LowStorageConfigItem>
}
