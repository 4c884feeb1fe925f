/*
 * Initializes OECSec with the app context, but only when the OECSecSettings flag is true.
 */
package com.bytedance.i18n.magellan.infra.oecsec

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
class OECSecInitTask : BaseStartupTask() {
    override fun run() {
        // The settings check sits outside the try, so an error thrown there is not caught here.
        if (!OECSecSettings.isEnabled2()) return

        try {
            OECSecIniter.init(
                ServiceRegistry.first(
                    IAppContextProvider::class.java,
                    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
                ).getContext()
            )
        } catch (e: Throwable) {
            // Any throwable from the lookup or from init is sent to Ensure.reportThrowable and
            // swallowed, so startup goes on.
            Ensure.reportThrowable(e)
        }
    }
}
