package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import app.startup.BaseStartupTask
import com.bytedance.common.utility.h_2

/**
 * Makes the MelveRen-backed client the default network client, which the SDKs that request
 * through the default client (settings, account domain) use.
 */
class InitNetworkClientTask : BaseStartupTask() {
    override fun run() {
        h_2.setDefault(SSNetworkClient())
    }
}
