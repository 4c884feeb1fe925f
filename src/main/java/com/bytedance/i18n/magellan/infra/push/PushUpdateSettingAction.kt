/*
 * Startup task that collects push settings in a coroutine on the I/O dispatcher, so run returns at
 * once without waiting for the collection to finish.
 */
package com.bytedance.i18n.magellan.infra.push

import executor.ExecutorDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.push.bdpush.SettingsUpdater
import app.startup.BaseStartupTask
class PushUpdateSettingAction : BaseStartupTask() {

    override fun run() {
        CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
            SettingsUpdater.collectSettings()
        }
    }
}
