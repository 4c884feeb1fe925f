/*
 * Decides after each crash whether to open SafeModeActivity. It counts crashes within a time
 * window kept in AccountDeleteState and uses the protector config pushed in through setConfig.
 */
package com.bytedance.i18n.magellan.infra.stability.protector

import android.content.Context
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import network.NetworkUtils
import app.startup.config.ProtectorCommonConfig
import app.protector.ProtectorPrefs as AccountDeleteState
import app.registry.ServiceRegistry
object SafeModeChecker {
    private  var protectorConfig = ProtectorCommonConfig()

    /**
     * 如果 crash 离上次 crash 的时间超过配置的时间限制，则认为是新一轮 crash。这时候要重置 count
     */
    fun checkAndShow(context: Context) {
        // 是否命中保护器
        if (!NetworkUtils.isNetworkAvailable(context) || !protectorConfig.enable) {
            // 先验网络状态，再验证开关
            return
        }
        // Reached only when the network is available and the protector is enabled. A crash
        // filtered out above updates neither the count nor the stored crash time.
        val currentTime = System.currentTimeMillis()
        // 这次 crash 离上次 crash 时间过久，重置
        if (currentTime - AccountDeleteState.getCrashTime() > protectorConfig.crashTimeLimit) {
            // Example with crashTimeLimit 60000 and triggerTime 3: crashes at 0s, 20s and 40s give
            // counts 1, 2 and 3, and the third opens safe mode. A crash 70s after the previous one
            // resets the count and is counted as 1.
            AccountDeleteState.setCrashCount(0)
        }
        AccountDeleteState.incrementCrashCount()
        // 如果命中指定crash 次数，触发保护器
        if (AccountDeleteState.getCrashCount() >= protectorConfig.triggerTime) {
            // The count is not reset here, so each further crash inside the window opens the page
            // again.
            val intent = SafeModeActivity.createIntent(ServiceRegistry.first(
                AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context)
            ServiceRegistry.first(
                AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context.startActivity(intent)
        }
        // 重置当前最后的 crash time
        AccountDeleteState.setCrashTime(currentTime)
    }

    fun setConfig(protectorConfig: ProtectorCommonConfig) : SafeModeChecker{
        this.protectorConfig = protectorConfig
        // Returns the object itself so calls can be chained.
        return this
    }
}
