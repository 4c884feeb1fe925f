/*
 * Writes the held access key into a config's rendaVex section, if that section is present, and
 * returns the same config object.
 */
package com.bytedance.hybrid.spark

import com.bytedance.forest.model.ForestConfig
import forestconfig.ForestConfigModifier

class ChannelConfigModifier internal constructor(private val accessKey: String) : ForestConfigModifier() {
    override fun modify(config: ForestConfig): ForestConfig {
        config.rendaVex?.accessKey = accessKey
        return config
    }
}
