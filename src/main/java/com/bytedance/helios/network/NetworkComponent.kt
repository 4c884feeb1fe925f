package com.bytedance.helios.network

import app.config4.HeliosSettings
import app.config4.InventoryConfig
import app.proxy.AppInfo
import app.proxy.CommonProxy
import app.proxy.Task2
import com.bytedance.helios.network.api.service.IAppLogService
import com.bytedance.helios.network.api.service.IMelveRenService
import com.bytedance.helios.network.api.service.INetworkApiService
import com.bytedance.helios.network.api.service.IOkHttpService
import com.bytedance.helios.network.api.service.IUrlConnectionService
import com.bytedance.helios.network.okhttp.OkHttpServiceImpl
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService

/**
 * The network monitor's state: the host app, its proxy and the settings getter handed in by
 * [init]. Settings are read through the getter on every access, so newer settings apply at once.
 */
object NetworkComponent {

    @Volatile
    var appInfo: AppInfo? = null
        private set

    @Volatile
    var commonProxy: CommonProxy? = null
        private set

    @Volatile
    private var settingsGetter: (() -> HeliosSettings)? = null

    /** Set by a test of the network inventory; it takes the place of the served inventory config. */
    @Volatile
    var testInventoryConfig: InventoryConfig? = null

    /**
     * The request services of the network libraries, handed in by their adapters; null until then. The OkHttp
     * adapter is linked into the app: it is there from the start, so each OkHttp client built through the build
     * hook (400100) gets the monitor's interceptor.
     */
    @Volatile
    var urlConnectionService: IUrlConnectionService? = null

    @Volatile
    var okHttpService: IOkHttpService? = OkHttpServiceImpl

    @Volatile
    var melveRenService: IMelveRenService? = null

    @Volatile
    var appLogService: IAppLogService? = null

    /** The request service of the hooked API [hookId]: UrlConnection (4000xx), OkHttp (4001xx), MelveRen (4002xx). */
    fun selectService(hookId: Int): INetworkApiService? = when (hookId / 100) {
        4000 -> urlConnectionService
        4001 -> okHttpService
        4002 -> melveRenService
        else -> null
    }

    /** The event that the hooked call on this thread is handling. */
    val currentEvent = ThreadLocal<Any?>()

    @get:JvmName("currentSettings")
    val settings: HeliosSettings?
        get() = settingsGetter?.invoke()

    fun getSettings(): HeliosSettings? = settings

    val isNetworkEnabled: Boolean
        get() = settings?.networkConfig?.enabled == true

    val eventMonitor: IEventMonitor?
        get() = commonProxy?.eventMonitor

    /** The rule engine the host hands in through its common proxy, when it is one. */
    val ruleEngine: IRuleEngineService?
        get() = commonProxy?.ruleEngine as? IRuleEngineService

    val isKidsMode: Boolean
        get() = sceneStatus("is_kids_mode")

    fun isRegressionTest(): Boolean = sceneStatus("is_regression_test")

    /** A local test build, where reports carry more detail. */
    fun isOffLineEnv(): Boolean = appInfo?.isDebug == true

    fun init(appInfo: AppInfo, proxy: CommonProxy, settings: (() -> HeliosSettings)?, callback: Task2?) {
        this.appInfo = appInfo
        this.commonProxy = proxy
        this.settingsGetter = settings
        callback?.execute()
    }

    private fun sceneStatus(name: String): Boolean =
        commonProxy?.sceneStatusGetter?.get(name)?.invoke() == true
}
