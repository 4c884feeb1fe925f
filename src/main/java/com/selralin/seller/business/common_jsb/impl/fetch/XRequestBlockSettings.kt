/*
 * Declares the block-list setting stored under the key xrequest_block_list; the companion fetches
 * the implementation from SettingsManager2 and turns a null list into an empty one, and a nested
 * provider supplies a fixed two-path list used as fallback.
 */
package com.selralin.seller.business.common_jsb.impl.fetch

import settings.SettingsManager2
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "xrequest_block_list")
interface XRequestBlockSettings : ISettings {
    /**
     * The request block list read from settings
     */
    fun getBlockList(): List<String>?

    companion object {
        fun getBlockListOrEmpty(): List<String> {
            val settings = SettingsManager2.getSettings(
                XRequestBlockSettings::class.java
            )
            // Callers of this helper never receive null.
            return settings.getBlockList() ?: emptyList()
        }
    }

    /**
     * Default blockList provider for Fallback purpose
     */
    class DefaultBlockListProvider internal constructor() {
        fun getDefaultBlockList(): List<String> {
            return listOf<String>(
                "/passport/account/info/v2",
                "/passport/account/info/v2/",
            )
        }
    }
}
