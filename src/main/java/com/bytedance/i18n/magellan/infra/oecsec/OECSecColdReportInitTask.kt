/*
 * Reports "cold-start" at startup. run gets the app id from the registered IAppContextProvider and
 * passes it to OECSecFacade.create. If create returns null, nothing is reported.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import com.melritix.mobsec.oecsec.ov.OECSecFacade
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class OECSecColdReportInitTask : BaseStartupTask() {
    override fun run() {
        val appContextProvider = ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        )
        OECSecFacade.create(appContextProvider.getAppId())?.report("cold-start")
    }
}
