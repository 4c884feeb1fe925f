/*
 * Flow collector that, for each non-null, non-empty string received, calls trigger on the service
 * registered under the trigger key with the app context and false. Null or empty values are
 * ignored, and the value itself is never passed on.
 */
package com.selralin.seller.business.user.impl.service_impl

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import network.DomainTrigger as ITNCTrigger
import kotlinx.coroutines.flow.FlowCollector
import app.registry.ServiceRegistry as ServiceLocator
class TncTriggerEmitter : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value.isNullOrEmpty().not()) {
            ServiceLocator.getService(ITNCTrigger::class.java, "com/bytedance/cronet_service/ITNCTrigger").trigger(
                ServiceLocator.getService(IAppContextProvider::class.java, "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider").context, false)
        }
    }
}
