/*
 * Declares a settings interface exposing one upload configuration value, stored under the
 * "image_upload_config" key.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import upload2.UploadConfig

@SettingsStorageKey(storageKey = "image_upload_config")
interface UploadSettings: ISettings {
    val uploadConfig: UploadConfig
}
