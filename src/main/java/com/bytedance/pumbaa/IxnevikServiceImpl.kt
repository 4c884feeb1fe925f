/*
 * Initialises every common service registered in ServiceLocator in one pass. First it fills each
 * missing dependency in the proxy's common block from ServiceLocator, then it prepares PLService
 * and SignalCenter. Next it gives each service the app info, the assembled common block and its
 * own slice of the settings. The settings and init callback are kept in fields because the
 * branches and the monitor's completion task read them. Each phase is timed with
 * SystemClock.elapsedRealtimeNanos and logged under the "Ixnevik-Cost" tag.
 */
package com.bytedance.pumbaa

import android.os.SystemClock

import com.bytedance.ixnevik.api.IIxnevikService
import com.bytedance.ixnevik.base.ICommonService
import com.bytedance.ixnevik.bpea.adapter.api.IBPEAPumbaaService
import com.bytedance.pumbaa.common.business.SignalCenter
import com.bytedance.ixnevik.common.interfaces.IAppLog
import com.bytedance.ixnevik.common.interfaces.IEventMonitor
import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor
import com.bytedance.ixnevik.common.interfaces.ILogger
import com.bytedance.ixnevik.common.interfaces.IStore
import com.bytedance.pumbaa.hybrid.api.IHybridService
import com.bytedance.pumbaa.inventory.IApiCallingService
import com.bytedance.ixnevik.monitor.adapter.api.IMonitorService
import com.bytedance.ixnevik.network.adapter.api.INetworkService
import com.bytedance.pumbaa.pdp.adapter.api.IPDPPumbaaService
import com.bytedance.pumbaa.pdp.api.IPolicyDecision
import com.bytedance.pumbaa.ruler.adapter.api.IRuleEngineService
import com.bytedance.pumbaa.userinput.api.IUserInputService
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import com.ss.android.ugc.aweme.legoImp.task.ixnevik.pl.PLService

import app.compat.CompatHelper

import app.registry.ServiceLocator

import app.proxy.AppInfo
import app.proxy.MixinModel
import app.proxy.Task2

import pumbaaconfig.ListenerOptions as InitCallback
import pumbaaconfig.ProxyOptions as IxnevikProxy
import pumbaaconfig.SettingsOptions as IxnevikSettings

import config4.UserInputConfig

import com.google.gson.JsonObject

@ServiceImpl
class IxnevikServiceImpl : IIxnevikService {

    private var appInfo: AppInfo? = null
    private var settings: IxnevikSettings? = null
    /**
     * Kept in a field so the monitor's Task2 can still reach logListener when it runs.
     */
    private var callback: InitCallback? = null
    /**
     * Holds the proxy after default filling; the service branches read it rather than the raw
     * proxy argument.
     */
    private var commonProxy: IxnevikProxy? = null
    private val TAG = "IxnevikServiceImpl"

    /**
     * A function object that always returns null; it is passed to the PDP service as its JSON
     * provider.
     */
    private object NullGsonProvider : () -> JsonObject? {
        override fun invoke(): JsonObject? {
            return null
        }
    }

    override fun init(
        appInfo: AppInfo,
        proxy: IxnevikProxy,
        ixnevikSettings: IxnevikSettings?,
        initCallback: InitCallback?
    ) {
        // Start of the whole init; the total logged at the end is measured from here.
        val start = SystemClock.elapsedRealtimeNanos()
        CompatHelper.logPlain("Ixnevik", "init\n$appInfo")
        this.appInfo = appInfo
        this.settings = ixnevikSettings
        this.callback = initCallback
        // 装配缺省实现
        proxy.run {
            // Every dependency except policyDecision keeps the proxy's own value when it is
            // non-null. policyDecision is always replaced by the ServiceLocator lookup, even if
            // the proxy supplied one.
            commonProxy = copy(
                common = common.copy(
                    logger = common.logger ?: ServiceLocator.get()
                        .getService(ILogger::class.java),
                    appLog = common.appLog ?: ServiceLocator.get()
                        .getService(IAppLog::class.java),
                    eventMonitor = common.eventMonitor ?: ServiceLocator.get()
                        .getService(IEventMonitor::class.java),
                    store = common.store ?: ServiceLocator.get()
                        .getService(IStore::class.java),
                    exceptionMonitor = common.exceptionMonitor ?: ServiceLocator.get()
                        .getService(IExceptionMonitor::class.java),
                    ruleEngine = common.ruleEngine ?: ServiceLocator.get()
                        .getService(IRuleEngineService::class.java),
                    policyDecision = ServiceLocator.get()
                        .getService(IPolicyDecision::class.java)
                )
            )
        }
        val afterMixin = SystemClock.elapsedRealtimeNanos()
        // Integer division truncates: for example, 2,500,000 ns logs as 2 millisecond and 2500
        // microsecond.
        CompatHelper.logPlain(
            "Ixnevik-Cost",
            "ixnevik commonProxy (${(afterMixin - start) / 1000 / 1000} millisecond, ${(afterMixin - start) / 1000} microsecond)"
        )
        PLService.prepare()
        // 装配完成，开始初始化
        SignalCenter.init(appInfo, commonProxy?.common)
        // Branches are checked in order and only the first matching type initialises a service, so
        // a service implementing several interfaces gets only the earliest matching init. Services
        // that match no branch are skipped.
        ServiceLocator.get().getServices(ICommonService::class.java).forEach {
            if (it is IMonitorService) {
                val currentMicro = SystemClock.elapsedRealtimeNanos()
                // The !! operators throw if the assembled common block is null; the PDP,
                // API-calling and user-input branches behave the same way.
                it.init(appInfo, commonProxy!!.common!!,
                    settings?.createRuleConfig, object :
                        Task2 {
                        // The cost logged here runs from just before the monitor's init call until
                        // this task executes. It can therefore differ from the init cost logged
                        // right after the call.
                        override fun execute() {
                            callback?.logListener?.onEvent()
                            val nowMicro = SystemClock.elapsedRealtimeNanos()
                            CompatHelper.logPlain(
                                "Ixnevik-Cost",
                                "monitor onInitialized (${(nowMicro - currentMicro) / 1000 / 1000} millisecond, ${(nowMicro - currentMicro) / 1000} microsecond)"
                            )
                        }
                    })
                val afterSub = SystemClock.elapsedRealtimeNanos()
                CompatHelper.logPlain(
                    "Ixnevik-Cost",
                    "monitor init (${(afterSub - currentMicro) / 1000 / 1000} millisecond, ${(afterSub - currentMicro) / 1000} microsecond)"
                )
            } else if (it is INetworkService) {
                val currentMicro = SystemClock.elapsedRealtimeNanos()
                // The network-ready listener is passed as-is and is null when no callback or
                // listener was supplied.
                it.init(appInfo, commonProxy!!.common!!,
                    settings?.createRuleConfig, callback?.onNetworkReady
                )
                val afterSub = SystemClock.elapsedRealtimeNanos()
                CompatHelper.logPlain(
                    "Ixnevik-Cost",
                    "network init (${(afterSub - currentMicro) / 1000 / 1000} millisecond, ${(afterSub - currentMicro) / 1000} microsecond)"
                )
            } else if (it is IRuleEngineService) {
                val currentMicro = SystemClock.elapsedRealtimeNanos()
                // The rule engine gets the common block paired with the proxy's custom part, plus
                // the domain list config.
                val afterCommon = MixinModel(commonProxy?.common, commonProxy?.custom)
                it.init(
                    appInfo,
                    afterCommon,
                    settings?.createDomainListConfig
                )
                val afterSub = SystemClock.elapsedRealtimeNanos()
                CompatHelper.logPlain(
                    "Ixnevik-Cost",
                    "ruleEngine init (${(afterSub - currentMicro) / 1000 / 1000} millisecond, ${(afterSub - currentMicro) / 1000} microsecond)"
                )
            } else if (it is IBPEAPumbaaService) {
                val currentMicro = SystemClock.elapsedRealtimeNanos()
                // BPEA gets two pairs: the common block with the proxy's extra part, and the two
                // Gson factories from settings.
                it.init(
                    appInfo = appInfo,
                    mixin = MixinModel(commonProxy?.common, commonProxy?.extra),
                    bpeaMixin = MixinModel(
                        settings?.createGson,
                        settings?.createSecondGson
                    )
                )
                val afterSub = SystemClock.elapsedRealtimeNanos()
                CompatHelper.logPlain(
                    "Ixnevik-Cost",
                    "bpea init (${(afterSub - currentMicro) / 1000 / 1000} millisecond, ${(afterSub - currentMicro) / 1000} microsecond)"
                )
            } else if (it is IPDPPumbaaService) {
                val currentMicro = SystemClock.elapsedRealtimeNanos()
                it.init(
                    appInfo, commonProxy!!.common!!, NullGsonProvider
                )
                val afterSub = SystemClock.elapsedRealtimeNanos()
                CompatHelper.logPlain(
                    "Ixnevik-Cost",
                    "pdp init (${(afterSub - currentMicro) / 1000 / 1000} millisecond, ${(afterSub - currentMicro) / 1000} microsecond)"
                )
            } else if (it is IHybridService) {
                val currentMicro = SystemClock.elapsedRealtimeNanos()
                // Unlike most branches, this one skips the hybrid init and its cost log when the
                // common block is null, instead of throwing.
                commonProxy?.common?.let { common ->
                    it.init(appInfo, common, settings?.createCdnConfig)
                    val afterSub = SystemClock.elapsedRealtimeNanos()
                    CompatHelper.logPlain(
                        "Ixnevik-Cost",
                        "hybrid init (${(afterSub - currentMicro) / 1000 / 1000} millisecond, ${(afterSub - currentMicro) / 1000} microsecond)"
                    )
                }
            } else if (it is IApiCallingService) {
                // Initialised only when settings supply a config getter. The getter is invoked
                // once here, and this step is not timed.
                settings?.getApiCallingConfig?.let { configGetter ->
                    it.init(appInfo, commonProxy!!.common!!, configGetter())
                }
            } else if (it is IUserInputService) {
                // Always initialised; it falls back to a fresh UserInputConfig when settings or
                // the supplier is absent.
                it.init(
                    appInfo, commonProxy!!.common!!,
                    settings?.userInputConfig?.invoke() ?: UserInputConfig()
                )
            }
        }
        // The total covers default filling and every service init, but not deferred monitor work
        // that runs after this point.
        val end = SystemClock.elapsedRealtimeNanos()
        CompatHelper.logPlain(
            "Ixnevik-Cost",
            "ixnevik init (${(end - start) / 1000 / 1000} millisecond, ${(end - start) / 1000} microsecond)"
        )
    }

}
