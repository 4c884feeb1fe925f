package com.bytedance.i18n.magellan.spark_kit.web.pia

import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import pia.core.PiaCore

/**
 * Sets up PIA (page preloading and its bridge methods for web pages).
 */
class PIAInitTask : BaseStartupTask() {
    override fun run() {
        PiaCore.init(
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        )
    }
}
