package com.bytedance.pumbaa.inventory

import androidx.annotation.Keep
import app.compat.CompatHelper
import app.proxy.AppInfo
import app.proxy.CommonProxy
import com.bytedance.pumbaa.common.business.SignalCenter
import com.bytedance.ixnevik.inventory.ApiCallingConfig
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class ApiCallingServiceImpl : IApiCallingService {
    companion object {
        private val apiProviders = LinkedHashSet<ApiCallingReporter>()
        private val stackProviders = LinkedHashSet<ApiCallingReporter>()
        var isEnabled = true
            private set
        var isDebuggable: Boolean = false
            private set

        @Keep
        private var isInitSucc = false

        // 开启后 api 与 stack 的采样率均为 1.0
        @Keep
        private var isEnableAll = false

        @Keep
        @JvmStatic
        fun enableForAll() {
            isEnableAll = true
        }

        @Keep
        @JvmStatic
        fun isInitSucc(): Boolean {
            return isInitSucc
        }

        /**
         * 1 selects API providers and 2 selects stack providers. Any other value gets a new empty
         * set that is not stored, so adding to it registers nothing.
         */
        fun getContextProviders(invokeType: Int): LinkedHashSet<ApiCallingReporter> {
            return when (invokeType) {
                1 -> apiProviders
                2 -> stackProviders
                else -> LinkedHashSet()
            }
        }

        fun getSignal(key: String): Any {
            return SignalCenter.getSignalValue(key)
        }
    }

    override fun init(appInfo: AppInfo, proxy: CommonProxy, settings: ApiCallingConfig?, callback: Void?) {
        if (settings != null) {
            isEnabled = settings.enable
            if (settings.enable) {
                isDebuggable = appInfo.isDebug
                // Once enableForAll has been called, the configured sample maps are ignored.
                if (isEnableAll) {
                    ApiCallingSampler.setSampleRates("api", mapOf("default" to 1.0))
                    ApiCallingSampler.setSampleRates("stack", mapOf("default" to 1.0))
                } else {
                    ApiCallingSampler.setSampleRates("api", settings.apiSample)
                    ApiCallingSampler.setSampleRates("stack", settings.stackSample)
                }
                ReportManager.init(appInfo.context, proxy.eventMonitor, settings.period, settings.reportFields)
                // This call's result is unused. isInitSucc becomes true only once
                // ReportManager.init has returned, and it stays false when config is disabled.
                isInitSucc()
                isInitSucc = true
            }
        }
    }

    override fun registerApiContextProvider(contextProvider: ApiCallingReporter) {
        // The lock is on the shared API set, so changes to both sets by different providers
        // happen one at a time.
        synchronized(apiProviders) {
            // Depth 0 registers with both sets, depth 1 with API only, and any other depth with
            // stack only.
            if (contextProvider.getCallingDepth() == 0) {
                apiProviders.add(contextProvider)
                stackProviders.add(contextProvider)
            } else if (contextProvider.getCallingDepth() == 1) {
                apiProviders.add(contextProvider)
            } else {
                stackProviders.add(contextProvider)
            }
            if (isDebuggable) {
                CompatHelper.logPlain("ApiCallingService", "registerApiContextProvider: $contextProvider")
            }
        }
    }

    override fun unregisterApiContextProvider(contextProvider: ApiCallingReporter) {
        synchronized(apiProviders) {
            apiProviders.remove(contextProvider)
            stackProviders.remove(contextProvider)
        }
    }
}
