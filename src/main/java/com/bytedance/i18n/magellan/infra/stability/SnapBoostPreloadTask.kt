/*
 * Preloads three class lists through SnapBoostManager, but only when the startup settings enable
 * both jato and class preload. If preload is supported, all three lists go into one named and
 * versioned loader and the preloaded count is logged. Otherwise each list is loaded on its own.
 * Any Throwable is logged and swallowed.
 */
package com.bytedance.i18n.magellan.infra.stability

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import settings.SettingsManager2
import snapboost.SnapBoostManager
import app.startup.BaseStartupTask as PhaseProvider
class SnapBoostPreloadTask : PhaseProvider() {

    private val logTag = "SnapBoostPreloadTask"
    private val preloadClassListName = "ttseller_preload_class"
    private val chatListFile = "chat_list.txt"
    private val lynxListFile = "lynx_list.txt"
    private val launchStartListFile = "launch_start_list.txt"

    override fun run() {
        val settingConfig = SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig
        val jatoConfig = settingConfig.jatoConfig
        // Both flags are required. If either one is false, run returns before SnapBoostManager is
        // initialized.
        if (!jatoConfig.isEnable || !jatoConfig.isClassPreload) {
            return
        }

        try {
            // init has to come first, because isPreloadSupported and the loader builder are
            // queried only after it.
            SnapBoostManager.init(
                ServiceRegistry.require(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).context,
                ServiceRegistry.require(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).isTestMode
            )
            if (SnapBoostManager.isPreloadSupported()) {
                // All three lists are added to this single loader before preload(), which returns
                // the count that is logged below.
                val loader = SnapBoostManager.newLoaderBuilder().name(preloadClassListName).version("1").build()
                loader.addClassList(SnapBoostManager.classList(chatListFile))
                loader.addClassList(SnapBoostManager.classList(lynxListFile))
                loader.addClassList(SnapBoostManager.classList(launchStartListFile))
                val count = loader.preload()
                CompatHelper.logPlain(logTag, "preloadClassInBackground:$count")
            } else {
                // In the fallback, each list is loaded separately in the order chat, lynx, launch
                // start, and no count is logged.
                SnapBoostManager.classList(chatListFile).load()
                SnapBoostManager.classList(lynxListFile).load()
                SnapBoostManager.classList(launchStartListFile).load()
            }
        } catch (e: Throwable) {
            // Because Throwable is caught, no failure here, Errors included, escapes run.
            CompatHelper.logDebugThrowable(logTag, "ChatSnapBoost execute error!", e)
        }
    }
}
