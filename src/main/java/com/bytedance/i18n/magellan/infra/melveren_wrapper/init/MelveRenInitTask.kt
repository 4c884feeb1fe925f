package com.bytedance.i18n.magellan.infra.melveren_wrapper.init

import app.commonparams.MelverenInitGate
import app.startup.BaseStartupTask

/**
 * Starts the network stack (MelveRen) with its interceptors; the gate starts it once, whoever
 * asks first.
 */
class MelveRenInitTask : BaseStartupTask() {
    override fun run() {
        MelverenInitGate.ensureInitialized()
    }
}
