/*
 * Declares a settings contract under the region_decode_block_list storage key whose single getter
 * returns a list of strings.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.settings

import settingsannotation.SettingsStorageKey

import com.bytedance.news.common.settings.api.annotation.ISettings

@SettingsStorageKey(storageKey = "region_decode_block_list")
interface CropSettings : ISettings {
    fun getRegionDecodeBlockList(): List<String>
}
