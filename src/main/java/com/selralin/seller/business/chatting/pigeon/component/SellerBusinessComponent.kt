/*
 * On business account login, runs the registered startup task off the login callback; logout does
 * nothing.
 */
package com.selralin.seller.business.chatting.pigeon.component

import app.registry.ServiceRegistry
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.paas.AbsPigeonGlobalProtocol
import executor.ExecutorDispatchers
import app.startup2.AsyncStartupTask as IExperimentService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SellerBusinessComponent(override val gecPigeon: GECPigeon) : AbsPigeonGlobalProtocol() {

    override fun onBizAccountLoginEvent(hasLogin: Boolean) {
        if (hasLogin) {
            // launch returns at once, so the login callback does not wait for execute().
            GlobalScope.launch(ExecutorDispatchers.calcDispatcher) {
                ServiceRegistry.first(IExperimentService::class.java).execute()
            }
        }
    }
}
