/*
 * Setting contract that exposes the image host list, stored under image_host_list, as strings.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

@SettingsStorageKey(storageKey = "image_host_list")
interface ImageHostSetting : ISettings {

    companion object

    fun getImageHostConfig(): List<String>
}
