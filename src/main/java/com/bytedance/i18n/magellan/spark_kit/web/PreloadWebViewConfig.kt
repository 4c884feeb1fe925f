package com.bytedance.i18n.magellan.spark_kit.web

import app.prefs.AbTestConfig
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import settings.SettingsManager2

/** The startup settings' enable_webview_preload switch, with the preload delay of the A/B values. */
class PreloadWebViewConfig : IPreloadWebViewConfig {
    override fun isEnabled(): Boolean =
        SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.enableWebViewPreload

    override fun isReady(): Boolean = getDelayMillis() > 0

    override fun getDelayMillis(): Long = AbTestConfig.getDelayMillis()
}
