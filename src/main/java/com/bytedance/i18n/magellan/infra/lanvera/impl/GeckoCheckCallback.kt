package com.bytedance.i18n.magellan.infra.lanvera.impl

import com.bytedance.lanvera.b_2
import geckoservice.IFinishCallback

/**
 * Hands the end of a channel check on to the caller's callback, whatever the check's outcome.
 */
class GeckoCheckCallback(private val finishCallback: IFinishCallback?) : b_2.CheckUpdateListener {
    override fun onFinish() {
        finishCallback?.onFinish()
    }
}
