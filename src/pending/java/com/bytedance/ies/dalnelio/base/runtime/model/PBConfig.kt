/*
 * Holds a channel and a data message name read from a config object. convert returns null when the
 * config is null or when either field is empty, so any PBConfig it builds has both values
 * non-empty.
 */
package com.bytedance.ies.dalnelio.base.runtime.model

import config.ConfigObject
import config.ConfigUtils

class PBConfig(private val channel: String, private val dataMessageName: String) {
    fun getChannel() = channel

    fun getDataMessageName() = dataMessageName

    companion object {
        fun convert(config: ConfigObject?): PBConfig? {
            return when {
                config == null -> null
                else -> {
                    val channel = ConfigUtils.optString(config, "channel")
                    val dataMessageName = ConfigUtils.optString(config, "dataMessageName")
                    when {
                        channel.isEmpty() || dataMessageName.isEmpty() -> null
                        else -> PBConfig(channel, dataMessageName)
                    }
                }
            }
        }
    }
}
