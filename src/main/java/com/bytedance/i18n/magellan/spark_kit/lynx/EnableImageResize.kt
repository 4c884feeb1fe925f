/*
 * Declares the enable_image_resize boolean setting for Lynx image resizing; its
 * DefaultValueProvider supplies false.
 */
package com.bytedance.i18n.magellan.spark_kit.lynx

import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey

/**
 * Lynx tts 图片裁剪开关
 */
@SettingsStorageKey(storageKey = "enable_image_resize")
interface EnableImageResize : ISettings {

  fun enable(): Boolean?

  class DefaultValueProvider {
    fun defaultValue(): Boolean = false
  }
}
