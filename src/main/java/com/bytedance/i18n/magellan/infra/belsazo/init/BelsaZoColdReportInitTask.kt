package com.bytedance.i18n.magellan.infra.belsazo.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.mobsec.metasec.overseas.c_2
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class BelsaZoColdReportInitTask : BaseStartupTask() {
    override fun run() {
        val appContextProvider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // Reports "cold-start" to the SDK for this app id; the device id is left alone.
        c_2.a(appContextProvider.getAppId()).b("cold-start")
    }
}
