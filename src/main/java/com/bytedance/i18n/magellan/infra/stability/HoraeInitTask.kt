package com.bytedance.i18n.magellan.infra.stability

import app.startup.BaseStartupTask
import com.bytedance.horae.Horae
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import settings.SettingsManager2

/**
 * Starts the main-thread message scheduler (Horae) when the start-up settings turn it on.
 */
class HoraeInitTask : BaseStartupTask() {
    override fun run() {
        val config = SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.horaeConfig
        if (config.openHorae) {
            Horae.start(config.pauseList, config.ignoreList, config.dispatchAsync)
        }
    }
}
