package com.bytedance.i18n.magellan.infra.belsazo.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.bytedance.mobsec.metasec.overseas.MetaSecFacade
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class BelsaZoColdReportInitTask : BaseStartupTask() {
    override fun run() {
        val appContextProvider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        // When create returns null for this app id nothing happens; otherwise the literal
        // "cold-start" is passed as the device id.
        MetaSecFacade.create(appContextProvider.getAppId())?.setDeviceId("cold-start")
    }
}
