package com.bytedance.i18n.magellan.infra.belsazo.init

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import app.diagnostics.Ensure
import app.registry.ServiceRegistry
import app.belsazo.BelsaZoIniter
import ui.text.TextProvider as IBelsaZoDepend
import app.startup.BaseStartupTask
/**
 * init belsaZo
 */
class BelsaZoInitTask : BaseStartupTask() {
    /**
     * Initializes BelsaZo with the app context and the registered IBelsaZoDepend service.
     */
    override fun run() {
        try {
            val appContextProvider = ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            )
            BelsaZoIniter.init(
                appContextProvider.getContext(),
                ServiceRegistry.first(
                    IBelsaZoDepend::class.java,
                    "com/bytedance/i18n/magellan/infra/metasec/service/IMetaSecDepend"
                )
            )
        } catch (e: Throwable) {
            // Any failure, including a registry lookup failure, is reported and swallowed so the
            // startup sequence continues without BelsaZo.
            Ensure.reportThrowable(e)
        }
    }
}
