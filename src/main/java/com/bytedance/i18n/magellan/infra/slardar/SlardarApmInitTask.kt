/*
 * Builds an APM start configuration and passes it, with the application context from the
 * registered IAppContextProvider, to com.bytedance.apm.b_2.a().b, then initializes MonitorManager.
 * The configuration covers API monitoring without sampling and with error reports, the current
 * network type, and stack, FPS and block tracing. Every option has to be set on mBuilder before
 * build() is called inside that hand-off call.
 */
package com.bytedance.i18n.magellan.infra.slardar

import apmconfig.ApiFactory
import apmconfig.ApmStartConfig
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.compat.CompatHelper
import app.registry.ServiceRegistry
import app.monitor.MonitorManager
import network.NetworkUtils
import app.startup.BaseStartupTask
import apmconfig.TraceConfig

class SlardarApmInitTask : BaseStartupTask() {
    override fun run() {
        val appContextProvider = ServiceRegistry.require(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        val appContext = appContextProvider.context

        val mBuilder = ApmStartConfig.builder()
        mBuilder.apiConfig(
            ApiFactory.builder()
                .enableSampling(false)
                .enableApiMonitor(true)
                .slowApiThreshold(100 * 1000L)
                .enableErrorReport(true)
                .build()
        )
        mBuilder.networkType(NetworkUtils.getNetworkType(appContext))

        // Only channels whose name contains "monkey" turn this switch on, for example a
        // hypothetical "monkey_test". For any other channel the builder is never told about it.
        if (appContextProvider.getChannel().contains("monkey")) {
            CompatHelper.logPlain("SlardarApmInitTask", "reportEvilMethodSwitch")
            mBuilder.reportEvilMethodSwitch(true)
        }
        mBuilder.enableMonitor(true)
        mBuilder.traceConfig(
            TraceConfig.Builder()
                .enableStackTrace()
                .enableFps()
                .enableBlock()
                .blockThreshold(10 * 1000L)
                .build()
        )
        // mBuilder is built only here, so an option added to it after this line would not reach
        // the configuration passed on.
        com.bytedance.apm.b_2.a().b(appContext, mBuilder.build())

        // init runs only when the network is available; initSlardar always runs, after it.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            MonitorManager.init(appContext)
        }
        MonitorManager.initSlardar()
    }
}
