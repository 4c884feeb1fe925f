package com.bytedance.i18n.magellan.infra.lanvera.impl

import app.registry.ServiceRegistry
import app.startup.BaseStartupTask
import geckoservice.IGeckoService

/**
 * Sets up the offline resource packages (Gecko) once the account and storage are ready.
 */
class GeckoInitTask : BaseStartupTask() {
    override fun run() {
        ServiceRegistry.first(
            IGeckoService::class.java,
            "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoManager"
        ).init()
    }
}
