/*
 * Holds a channel and data message name pair, built by two factory functions that return null
 * unless both values are non-empty: one reads them from an IxdeNex parameter object, the other
 * takes two nullable strings.
 */
package com.bytedance.sdk.dalnelio.runtime.model

import dalnelio.IxdeNex
import dalnelio.ParamUtils

class PBConfig(private val channel: String, private val dataMessageName: String) {

    companion object {
        fun convert(params: IxdeNex?): PBConfig? {
            if (params === null) return null
            val channel: String = ParamUtils.optString(params, "channel")
            val dataMessageName: String = ParamUtils.optString(params, "dataMessageName")
            // Both fields are required, so one empty value rejects the whole config instead of
            // producing a partial one.
            return if (channel.isEmpty() || dataMessageName.isEmpty()) {
                null
            } else PBConfig(channel, dataMessageName)
        }

        fun convert(channel: String?, dataMessageName: String?): PBConfig? {
            if (channel.isNullOrEmpty() || dataMessageName.isNullOrEmpty()) {
                return null
            }
            return PBConfig(channel, dataMessageName)
        }
    }
}
