/*
 * Startup task that, when the IJSPreloadABSettings switch is on, starts a coroutine on the IO
 * dispatcher to refresh the JS data preload settings and then preload. run() returns without
 * waiting for that coroutine.
 */
package com.bytedance.i18n.magellan.spark_kit

import app.compat.CompatHelper
import com.bytedance.i18n.magellan.spark_kit.jsdataopt.IJSPreloadABSettings
import com.bytedance.i18n.magellan.spark_kit.jsdataopt.JSDataPreloadManager
import executor.ExecutorDispatchers
import app.startup.BaseStartupTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JSPreloadInitTask: BaseStartupTask() {

    private fun preloadJSData() {
        CompatHelper.logInfo("janedoe_jspreload", "jspreload task run")
        if (IJSPreloadABSettings.isPreloadEnabled()) {
            CoroutineScope(ExecutorDispatchers.ioDispatcher).launch {
                // reloadSettings runs before preloadAll in the same coroutine, so the preload sees
                // the refreshed settings.
                JSDataPreloadManager.reloadSettings()
                JSDataPreloadManager.preloadAll()
            }
        }
    }
    override fun run() {
        preloadJSData()
    }
}
