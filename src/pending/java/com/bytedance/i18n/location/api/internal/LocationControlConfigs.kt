/*
 * Builds control settings from a Gson JsonObject: a version string, an optional initialization
 * config, and two maps keyed by cert. One map holds location configs and the other holds
 * permission popup configs. from returns a shared empty instance when version is missing.
 * Otherwise it fills the maps from the cert_config array, logging and skipping malformed elements,
 * and each transform helper supplies a default for every missing key.
 */
package com.bytedance.i18n.location.api.internal

import com.google.gson.JsonObject
import config.InitializationConfig
import config.LocationConfig
import config.LogHelper
import config.PermissionConfig
import config.PopupConfig
import config.PopupUiType
import config.array
import config.bool
import config.int
import config.long
import config.obj
import config.string
import logging.Logger2

/**
 * Control configs
 *
 */
data class LocationControlConfigs(private val initializationConfig: InitializationConfig? = null,
                                  private val permissionConfigs: Map<String, PermissionConfig>,
                                  private val locationConfigs: Map<String, LocationConfig>,
                                  private val version: String? = null) {

    companion object {
        /**
         * This single instance is returned for every input without a version, and its maps are
         * reachable only through private properties.
         */
        private val EMPTY = LocationControlConfigs(null, mutableMapOf(), mutableMapOf())

        /**
         * Example: {"version":"v1","cert_config":[{"type":"popup","cert":"c","params":{}}]} gives
         * a null init config, one PermissionConfig under "c" and an empty location map.
         */
        fun from(json: JsonObject): LocationControlConfigs {
            LogHelper.v("ControlConfigs", "from: $json")
            val version = json.string("version")
            if (version.isNullOrEmpty()) {
                LogHelper.e("ControlConfigs", "Invalid json, $json")
                return EMPTY
            }
            LogHelper.i("ControlConfigs", "from: $version")
            val initConfig = transformInitConfig(json.obj("init_config"))
            // A missing init_config is only logged, and building continues with a null
            // initializationConfig.
            if (initConfig == null) {
                LogHelper.e("ControlConfigs", "Invalid json, $json")
            }
            val permissionConfigs = mutableMapOf<String, PermissionConfig>()
            val locationConfigs = mutableMapOf<String, LocationConfig>()
            // When a cert repeats within the same type, the later element overwrites the earlier
            // one. A type other than "location" or "popup" is ignored.
            json.array("cert_config")?.forEach {
                LogHelper.v("ControlConfigs","from: $it")
                if (!it.isJsonObject) {
                    LogHelper.e("ControlConfigs", "Invalid json $it")
                    return@forEach
                }
                val cfgJson = it.asJsonObject
                val type = cfgJson.string("type")
                val cert = cfgJson.string("cert")
                val params = cfgJson.obj("params")
                Logger2.log("ControlConfigs", "from: $type $cert $params")
                // Passing this check makes cert non-null, which lets it serve as a map key below.
                if (cert.isNullOrEmpty() || params == null) {
                    return@forEach
                }

                if (type == "location") {
                    locationConfigs[cert] = transformLocationConfig(params, cert)
                } else if (type == "popup") {
                    permissionConfigs[cert] = transformPermissionConfig(params, cert)
                }
            }
            return LocationControlConfigs(initConfig, permissionConfigs, locationConfigs, version)
        }

        private fun transformInitConfig(json: JsonObject?): InitializationConfig? {
            LogHelper.i("ControlConfigs", "transformInitConfig: $json")
            if (json == null) {
                return null
            }
            // Defaults are auto_report false, min_interval 3600, max_count_per_day 0, h3_instance
            // 1 and h3_resolution 7.
            val autoReport = json.bool("auto_report") ?: false
            val minInterval = json.long("min_interval") ?: 3600L
            val maxCountPerDay = json.int("max_count_per_day") ?: 0
            val h3Instance = json.int("h3_instance") ?: 1
            val h3Resolution = json.int("h3_resolution") ?: 7
            // min_interval is multiplied by 1000, so the default 3600 is passed on as 3600000.
            return InitializationConfig(autoReport, maxCountPerDay,
                minInterval.times(1000),
                h3Instance = h3Instance, h3Resolution = h3Resolution)
        }

        private fun transformLocationConfig(json: JsonObject, cert: String?): LocationConfig {
            // accuracy_level and cache_time both default to 0, and cert is not read here.
            val radius = json.int("accuracy_level") ?: 0
            val cacheTime = json.long("cache_time") ?: 0L
            val result = LocationConfig(accuracyLevel = radius, cacheTime = cacheTime)
            LogHelper.d("ControlConfigs", "transformLocationConfig: $result from $json")
            return result
        }

        private fun transformPermissionConfig(json: JsonObject, cert: String?): PermissionConfig {
            LogHelper.d("ControlConfigs", "transformPermissionConfig: $json $cert")
            // Only the exact value 1 turns a flag on, so a missing key or any other number gives
            // false.
            val showPreInstructions = json.int("show_preinstructions") == 1
            val showOpenSettings = json.int("show_open_settings") == 1
            // 1 maps to Dialog, 2 maps to Cover, and a missing key or any other value maps to
            // None. Both popups below share this one UI type.
            val showUiType = when (json.int("popup_ui_type") ?: 0) {
                1 -> PopupUiType.Dialog
                2 -> PopupUiType.Cover
                else -> PopupUiType.None
            }
            val preText = json.string("popup_text") ?: ""
            val settingsText = json.string("open_settings_text") ?: ""
            val settingTitle = json.string("open_setting_title_text") ?: ""
            // The first PopupConfig carries popup_text and show_preinstructions. The second
            // carries open_setting_title_text, open_settings_text and show_open_settings, and each
            // missing text becomes "".
            return PermissionConfig(
                PopupConfig(showUiType, mText = preText, showPreInstructions),
                PopupConfig(showUiType, settingTitle, settingsText, showOpenSettings),
            )
        }
    }
}
