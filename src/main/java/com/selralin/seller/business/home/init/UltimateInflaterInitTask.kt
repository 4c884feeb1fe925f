package com.selralin.seller.business.home.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import com.selralin.seller.business.home.settings.UltimateInflaterABSettings
import executor.SonicExecutors
import app.home.hooks.InflaterCacheListener
import view.preload.AppConfig
import view.preload.PerformanceTracker
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import java.util.concurrent.TimeUnit

class UltimateInflaterInitTask : BaseStartupTask() {
    override fun run() {
        if (!UltimateInflaterABSettings.isEnabled()) {
            return
        }

        // Nothing is configured or tracked unless the AB switch is on, so a disabled experiment
        // leaves the inflater untouched.
        val context = ServiceRegistry.first(AppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").getContext()
        // The executor is given priority -20 with the shared buffered executor; a view still being
        // created is kept up to 15 seconds, a ready one up to 30 seconds.
        val config = AppConfig.Builder(context)
            .setExecutor(SonicExecutors.bufferedExecutor, -20)
            .setMonitor(InflaterCacheListener())
            .setCreatingCacheKeepAliveTime(15, TimeUnit.SECONDS)
            .setReadyCacheKeepAliveTime(30, TimeUnit.SECONDS)
            .build()
        // Tracking receives the finished config, so every builder option must be set before this
        // call.
        PerformanceTracker.track(config)
    }
}
