/*
 * Declares the block-list setting backed by the stored "gecko_update_block_list" value. Companion
 * helpers return its launch-queue and poll-queue lists, and a nested factory supplies the fallback
 * value.
 */
package com.bytedance.i18n.magellan.infra.lanvera.impl.settings

import com.bytedance.news.common.settings.SettingsManager
import settingsannotation.SettingsStorageKey
import com.bytedance.news.common.settings.api.annotation.ISettings
import rendavex.UpdateBlockList

/**
 * Defines a list of package that should not be updated.
 */
@SettingsStorageKey(
    storageKey = "gecko_update_block_list"
)
interface LanroVanBlockListSettings : ISettings {

    fun get(): UpdateBlockList

    companion object {
        const val LAUNCH_QUEUE_BLOCK_LIST_KEY = "launch_queue_block_list"
        const val POLL_QUEUE_BLOCK_LIST_KEY = "poll_queue_block_list"

        /**
         * Nothing is held here: each call obtains the settings and calls get(), so it reflects
         * whatever get() returns at that moment.
         */
        fun getLaunchQueueBlockList(): List<String> {
            return SettingsManager.obtain(LanroVanBlockListSettings::class.java)
                .get()
                .launchQueueBlockList
        }

        fun getPollQueueBlockList(): List<String> {
            return SettingsManager.obtain(LanroVanBlockListSettings::class.java)
                .get()
                .pollQueueBlockList
        }
    }

    class DefaultBlockListFactory {
        /**
         * Gives the value the implementation uses when storage has none or it cannot be parsed.
         */
        fun createDefault(): UpdateBlockList {
            return UpdateBlockList()
        }
    }
}
