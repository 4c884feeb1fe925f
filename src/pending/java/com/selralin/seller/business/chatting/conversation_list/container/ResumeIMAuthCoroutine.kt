/*
 * Suspend function object that looks up the IM auth service in the service registry by class and
 * string key, then calls checkAuth with false.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import app.state4.UiStateStore as IIMAuthService
import app.registry.ServiceRegistry as ServiceLocator
import kotlinx.coroutines.CoroutineScope

class ResumeIMAuthCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        ServiceLocator.get(
            IIMAuthService::class.java,
            "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
        ).checkAuth(false)
    }
}
