/*
 * Whenever the settings flow emits, copies three startup settings into the "keva_switch_repo" Keva
 * repo so they can be read locally later. run only launches the collector and then returns.
 */
package com.bytedance.i18n.magellan.infra.stability

import com.bytedance.i18n.magellan.infra.stability.setting.SettingStartUpConfig
import com.bytedance.keva.Keva
import executor.ExecutorDispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import seller.settings.RawSettings
import seller.settings.SettingsFlowProvider
import settings.SettingsManager2
import app.startup.BaseStartupTask
class KevaHookConfigInitTask : BaseStartupTask() {
    override fun run() {
        val keva = Keva.getRepo("keva_switch_repo")
        // The collector runs on the background dispatcher in GlobalScope. run returns immediately,
        // and collection continues for as long as the flow emits.
        GlobalScope.launch(ExecutorDispatchers.getBackgroundDispatcher()) {
            SettingsFlowProvider.settingsState.collect(HookConfigCollector(keva))
        }
    }

    private class HookConfigCollector(private val keva: Keva) : FlowCollector<RawSettings?> {
        override suspend fun emit(value: RawSettings?) {
            // Null emissions leave the previously stored values untouched.
            value ?: return

            val startUpConfig = SettingsManager2.get(SettingStartUpConfig::class.java).startUpConfig
            keva.storeBoolean("keva_switch", startUpConfig.kevaSwitch)
            // toSet removes duplicates from the ignore list, so [a, b, a] is stored as {a, b}.
            keva.storeStringSet("keva_blacklist", startUpConfig.kevaIgnoreList.toSet())
            keva.storeBoolean("keva_need_backup_sp", startUpConfig.needBackUpSp)
        }
    }
}
