/*
 * Returns the extra config list from the provider's const pool config, or null when the provider
 * or its const pool config is null.
 */
package com.bytedance.pns.engine.internal

import androidx.annotation.Keep

import com.bytedance.pns.engine.ConfigProvider
import com.bytedance.pns.engine.ConstPoolConfig

@Keep
internal object FileKits {

    private val TAG = "FileKits"

    @JvmStatic
    fun loadAssets(
            configProvider: ConfigProvider?
    ): List<String?>? {
        return configProvider?.getConstPoolConfig()?.extraConfig
    }

}
