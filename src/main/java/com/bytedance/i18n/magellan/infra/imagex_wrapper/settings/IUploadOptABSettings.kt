/*
 * Declares the upload-options setting stored under its storage key. getConfig4 asks
 * SettingsManager2 for the registered implementation and returns that implementation's getConfig
 * result. DefaultConfigFactory builds a fresh UploadOptions, which is used when no stored value
 * can be read.
 */
package com.bytedance.i18n.magellan.infra.imagex_wrapper.settings

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2
import upload2.UploadOptions

@SettingsStorageKey(storageKey = "picture_video_upload_opt_ab_key")
interface IUploadOptABSettings : ISettings {

    companion object {
        /**
         * 获取视频配置, 直接返回配置.
         */
        fun getConfig4(): UploadOptions {
            return SettingsManager2.getSettings(IUploadOptABSettings::class.java).getConfig()
        }
    }

    fun getConfig(): UploadOptions

    /**
     * Supplies the default upload options used when no stored value is available.
     */
    class DefaultConfigFactory {
        fun createDefaultConfig() = UploadOptions()
    }
}
