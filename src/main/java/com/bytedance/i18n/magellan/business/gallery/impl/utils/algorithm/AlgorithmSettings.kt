/*
 * Declares the settings contract for the algorithm config stored under one key, plus a companion
 * helper that fetches the registered implementation through SettingsManager2 and returns its
 * config.
 */
package com.bytedance.i18n.magellan.business.gallery.impl.utils.algorithm

import algorithm.AlgorithmSettingsModel
import com.bytedance.news.common.settings.api.annotation.ISettings
import settingsannotation.SettingsStorageKey
import settings.SettingsManager2

@SettingsStorageKey(storageKey = "tts_algorithm_config")
interface AlgorithmSettings : ISettings {
    fun getConfig(): AlgorithmSettingsModel

    companion object {
        fun obtainConfig(): AlgorithmSettingsModel {
            return SettingsManager2.obtain(AlgorithmSettings::class.java).getConfig()
        }
    }
}
