/*
 * Connects the host's app info and proxy getters to the Helios configuration manager, and forwards
 * monitor handlers to a shared hub. init stores its arguments and builds a MonitorConfigProvider
 * that reads app fields and proxy getters on demand. It wraps that provider in
 * MonitorDependencies, which supplies engine, log and store adapters, and hands the result to
 * HeliosConfigManager with a lambda that runs the caller's callback. Settings are read through
 * DefaultSettings, which calls back into this service's settings lambda, so init must run before
 * settings are read.
 */
package com.bytedance.pumbaa.monitor.adapter

import android.app.Application
import androidx.annotation.WorkerThread
import app.compat.CompatHelper
import app.config4.HeliosSettings
import app.config4.SettingsSource
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.Task2
import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor
import com.bytedance.ixnevik.common.interfaces.IStore
import com.bytedance.ixnevik.monitor.adapter.api.IMonitorService
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import hook.HookEngine
import hook.LogSink
import hook.RepoFactory
import privacy2.MonitorHandler
import privacy.MonitorHandlerHub
import ixnevik.adapter.ExceptionReporterAdapter
import ixnevik.adapter.RuleEngineAdapter
import ixnevik.adapter.StoreProviderAdapter
import helios.HeliosConfigManager
import helios.HeliosConfigProvider

@ServiceImpl
class MonitorServiceImpl : IMonitorService {
    private val TAG = "MonitorServiceImpl"
    var settings: (() -> HeliosSettings)? = null
        private set

    private var appInfo: AppInfo? = null
    private var proxy: CommonProxy? = null

    override fun registerHandler(handler: MonitorHandler) {
        MonitorHandlerHub.getInstance().register(handler)
    }

    override fun unregisterHandler(handler: MonitorHandler) {
        MonitorHandlerHub.getInstance().unregister(handler)
    }

    @WorkerThread
    override fun init(
        appInfo: AppInfo,
        proxy: CommonProxy,
        settings: (() -> HeliosSettings)?,
        callback: Task2?
    ) {
        CompatHelper.logPlain("Ixnevik-Monitor", "init")
        val appInfoProvider = appInfo
        val commonCommonProxy = proxy
        this.appInfo = appInfoProvider
        this.proxy = commonCommonProxy
        // A null settings argument makes this throw NullPointerException before the config manager
        // is initialised. DefaultSettings later dereferences this field the same way.
        this.settings = settings!!

        // The provider keeps a reference to this service rather than to the lambda, so reads go
        // through the current settings field.
        val configProvider = MonitorConfigProvider(appInfoProvider, commonCommonProxy, this)
        HeliosConfigManager.getInstance().initialize(
            MonitorDependencies(commonCommonProxy, configProvider)
        ) { runCallback(callback) }
    }

    /**
     * A null callback is skipped without error.
     */
    private fun runCallback(callback: Task2?) {
        callback?.let { assist ->
            assist.execute()
        }
    }

    class MonitorConfigProvider(
        private val appInfo: AppInfo,
        private val proxy: CommonProxy,
        private val monitorService: MonitorServiceImpl
    ) : HeliosConfigManager.ConfigDelegate {
        override fun getAppId(): Int = appInfo.aid

        override fun getChannel(): String = appInfo.channel

        /**
         * This cast throws ClassCastException if appInfo.context is not an Application.
         */
        override fun getContext(): Application = appInfo.context as Application

        override fun getSettingsSource(): SettingsSource = DefaultSettings(monitorService)

        override fun isDebug(): Boolean = appInfo.isDebug

        override fun isTaskOptimizationEnabled(): Boolean = proxy.enableTaskOptimization

        /**
         * The getter's result is untyped; casting to Number accepts Int or Long results, so an Int
         * 1500 becomes 1500L.
         */
        override fun getCurrentTimeMillis(): Long = (proxy.currentTimeMillisGetter.invoke() as Number).toLong()

        /**
         * A null getter result maps to an empty string, and a non-String result throws
         * ClassCastException. The region and user getters below follow the same rule.
         */
        override fun getDeviceId(): String = proxy.deviceIdGetter.invoke() as String? ?: ""

        override fun getUserId(): String = proxy.userIdGetter.invoke() as String? ?: ""

        override fun getRegion(): String = proxy.currentRegionGetter.invoke() as String? ?: ""

        /**
         * Unlike the other string getters, a missing region source falls back to "none" rather
         * than an empty string.
         */
        override fun getRegionSource(): String = proxy.regionSourceGetter.invoke() as String?
            ?: "none"

        override fun getUserRegion(): String = proxy.userRegionGetter.invoke() as String? ?: ""

        override fun getUsedTime(): Long = (proxy.usedTime.invoke() as Number).toLong()

        /**
         * Reads the settings on every call, so it reflects whatever lambda init stored. It throws
         * if init has not set one.
         */
        class DefaultSettings(private val monitorService: MonitorServiceImpl) : SettingsSource() {
            override fun getSettings(): HeliosSettings = monitorService.settings!!.invoke()
        }
    }

    class MonitorDependencies(
        private val proxy: CommonProxy,
        private val configProvider: MonitorConfigProvider
    ) : HeliosConfigProvider {
        /**
         * Each call builds a new adapter. A null rule engine or policy decision throws
         * NullPointerException, and an object of the wrong type throws ClassCastException.
         */
        override fun getHookEngine(): HookEngine {
            val ruleEngine = proxy.ruleEngine!! as IRuleEngineService
            val policyDecision = proxy.policyDecision!! as IPolicyDecision
            return RuleEngineAdapter(ruleEngine, policyDecision)
        }

        override fun getLogSink(): LogSink {
            // Throws NullPointerException if the proxy has no exception monitor. The store below
            // is handled the same way.
            val monitor: IExceptionMonitor = proxy.exceptionMonitor!!
            return ExceptionReporterAdapter(monitor)
        }

        override fun getRepoFactory(): RepoFactory {
            val store: IStore = proxy.store!!
            return StoreProviderAdapter(store)
        }

        /**
         * Returns the same provider instance given at construction, so the config manager and this
         * object share it.
         */
        override fun getConfigDelegate(): HeliosConfigManager.ConfigDelegate {
            return configProvider
        }
    }
}
