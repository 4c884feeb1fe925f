package com.bytedance.i18n.magellan.infra.btm

import app.page.ConfigMemoryCallbacks
import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider

/**
 * Hands the app's memory warnings to the page tracking (BTM), so its page chain is trimmed when
 * memory runs low.
 */
class BtmInitTask : BaseStartupTask() {
    override fun run() {
        ServiceRegistry.first(
            IAppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).context.registerComponentCallbacks(ConfigMemoryCallbacks())
    }
}
