/*
 * Each non-null settings emission pauses and then resumes updates on the ILanroVanClientManager
 * service, then asks the owning UserInitTask to refresh its update packages. Null emissions do
 * nothing.
 */
package com.selralin.seller.business.user.impl.init

import gecko.ILanroVanClientManager
import kotlinx.coroutines.flow.FlowCollector
import app.registry.ServiceRegistry
import seller.settings.RawSettings

class AppForegroundCollector(private val task: UserInitTask) :
    FlowCollector<RawSettings?> {
    override suspend fun emit(settings: RawSettings?) {
        if (settings != null) {
            ServiceRegistry.first(
                ILanroVanClientManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
            ).pauseUpdates()
            ServiceRegistry.first(
                ILanroVanClientManager::class.java,
                "com/bytedance/i18n/magellan/infra/geckox/service/IGeckoUpdateClientManager"
            ).resumeUpdates()
            task.refreshGeckoUpdates()
        }
    }
}
