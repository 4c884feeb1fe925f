/*
 * Holds the process-wide SDK settings and the accessors that read them. load() replaces the
 * settings either with whatever LazyDataManager binds to the btm_sdk_config key or with a Gson
 * parse of the provider's string. Each list and flag accessor below takes one field of
 * settings.feature.btmListInLogger on first access and keeps it. So load() must run before any of
 * them is read, and a later load() does not change values already taken. One lazily built Gson
 * instance serves both the parse and outside callers.
 */
package app.settings

import app.lazydata.LazyDataManager
import app.log2.PageErrorReporter
import app.page.BtmConfigHolder
import com.google.gson.Gson

object BtmSettings {

    // Current SDK settings; replaced by load().
    @get:JvmName("currentSettings")
    var settings: SettingModel = SettingModel()
        private set

    /**
     * Loads btm_sdk_config either from LazyDataManager or, otherwise, by parsing
     * the setting string supplied by BtmConfigHolder. Parse failures are reported
     * with code 1005 and the current settings are kept.
     */
    fun load(lazySettings: Boolean) {
        if (lazySettings) {
            // The current settings go in as the second argument and the returned model replaces
            // them; the string path below is then skipped.
            settings = LazyDataManager.bindLazyData("btm_sdk_config", settings)
            return
        }
        // A null provider or a null string leaves the settings unchanged and reports nothing.
        val settingStr = BtmConfigHolder.settingProvider()?.settingString()
        if (settingStr != null) {
            try {
                settings = gson.fromJson(settingStr, SettingModel::class.java)
            } catch (e: Exception) {
                PageErrorReporter.report(1005, settingStr)
            }
        }
    }

    /**
     * The property getter is renamed to currentSettings because its default JVM name, getSettings,
     * would clash with this function.
     */
    fun getSettings(): SettingModel = settings

    @get:JvmName("sharedGson")
    val gson: Gson by lazy { Gson() }

    /**
     * The sharedGson getter name keeps the property from clashing with this function on the JVM.
     */
    fun getGson(): Gson = gson

    private val pageShowAllowlistLazy = lazy { settings.feature.btmListInLogger.pageShowAllowlist }
    val pageShowAllowlist: List<String> get() = pageShowAllowlistLazy.value

    private val pageShowBlocklistLazy = lazy { settings.feature.btmListInLogger.pageShowBlocklist }
    val pageShowBlocklist: List<String> get() = pageShowBlocklistLazy.value

    private val pageShowDefaultSendLazy = lazy { settings.feature.btmListInLogger.pageShowDefaultSend }
    val pageShowDefaultSend: Int get() = pageShowDefaultSendLazy.value

    private val pageShowDoubleReportLazy = lazy { settings.feature.btmListInLogger.pageShowDoubleReport }
    val pageShowDoubleReport: Int get() = pageShowDoubleReportLazy.value

    private val pageShowSwitchLazy =
        lazy { settings.feature.btmListInLogger.pageShowSwitch }
    val pageShowSwitch: Int get() = pageShowSwitchLazy.value

    private val eventAllowlistLazy = lazy { settings.feature.btmListInLogger.eventAllowlist }
    val eventAllowlist: List<String> get() = eventAllowlistLazy.value

    private val eventBlocklistLazy = lazy { settings.feature.btmListInLogger.eventBlocklist }
    val eventBlocklist: List<String> get() = eventBlocklistLazy.value

    private val eventDefaultSendLazy = lazy { settings.feature.btmListInLogger.eventDefaultSend }
    val eventDefaultSend: Int get() = eventDefaultSendLazy.value

    private val eventDoubleReportLazy =
        lazy { settings.feature.btmListInLogger.eventDoubleReport }
    val eventDoubleReport: Int get() = eventDoubleReportLazy.value

    private val eventSwitchLazy =
        lazy { settings.feature.btmListInLogger.eventSwitch }
    val eventSwitch: Int get() = eventSwitchLazy.value

    private val lengthLazy = lazy { settings.feature.btmListInLogger.length }
    val length: Int get() = lengthLazy.value
}
