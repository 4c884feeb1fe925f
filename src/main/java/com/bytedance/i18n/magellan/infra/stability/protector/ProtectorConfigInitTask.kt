/*
 * Wires crash protection into app startup. It collects settings so that each non-null settings
 * state pushes the latest protector config into SafeModeChecker. It registers launch, Java and
 * native crash callbacks, and each of them runs SafeModeChecker.checkAndShow with the app context.
 * It also posts a crash-state cleanup to the main looper and initializes PowerList. Until the
 * first non-null settings state arrives, SafeModeChecker keeps its own default config, so crashes
 * before then are judged against those defaults.
 */
package com.bytedance.i18n.magellan.infra.stability.protector

import android.os.Looper
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.crash.CrashType
import com.bytedance.crash.ICrashCallback
import com.bytedance.crash.Npth
import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import com.bytedance.ies.powerlist.PowerListInitializer
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.startup.config.ProtectorCommonConfig
import app.protector.ProtectorPrefs as AccountDeleteState
import app.registry.ServiceRegistry
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import app.startup.BaseStartupTask
class ProtectorConfigInitTask : BaseStartupTask() {

    override fun run() {
        // Starts as the default config and is reassigned by the collector below. The postDelayed
        // call reads launchAfterTime from it only once, so a later settings update does not move a
        // cleanup that has already been posted.
        var config = ProtectorCommonConfig()
        GlobalScope.launch(ExecutorDispatchers.mainDispatcher) {
            SettingsFlowProvider.settingsState.collect {
                // Null settings states are skipped, which leaves the previously pushed config in
                // effect.
                if (it != null) {
                    config = SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig.protectorConfig
                    SafeModeChecker.setConfig(config)
                }
            }
        }
        // 注册 native 、 java 、 launch 级别 crash callback
        Npth.registerCrashCallback(ICrashCallback { crashType, s, thread ->
            // 检查并显示
            onLaunchCrash(crashType, s, thread)
        }, CrashType.LAUNCH
        )
        Npth.registerCrashCallback(ICrashCallback { crashType, s, thread ->
            // 检查并显示
            onJavaCrash(crashType, s, thread)
        }, CrashType.JAVA
        )
        Npth.registerCrashCallback(ICrashCallback { crashType, s, thread ->
            // 检查并显示
            onNativeCrash(crashType, s, thread)
        }, CrashType.NATIVE
        )
        // 启动后做清理操作
        BPEATransmitHandler(Looper.getMainLooper()).postDelayed({runDelayedTask()}, config.launchAfterTime)
        // 初始化 PowerList
        runCatching { PowerListInitializer.initialize(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context) }
    }

    /**
     * The three crash handlers do the same thing: each resolves the app context from
     * ServiceRegistry and lets SafeModeChecker decide whether to count the crash and open safe
     * mode.
     */
    private fun onLaunchCrash(crashType: CrashType, s: String, thread: Thread) {
        SafeModeChecker.checkAndShow(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
    }

    private fun onJavaCrash(crashType: CrashType, s: String, thread: Thread) {
        SafeModeChecker.checkAndShow(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
    }

    private fun onNativeCrash(crashType: CrashType, s: String, thread: Thread) {
        SafeModeChecker.checkAndShow(ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
    }

    private fun runDelayedTask() {
        AccountDeleteState.clearCrashState()
    }
}
