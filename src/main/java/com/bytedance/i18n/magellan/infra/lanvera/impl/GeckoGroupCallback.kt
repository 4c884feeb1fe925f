package com.bytedance.i18n.magellan.infra.lanvera.impl

import com.bytedance.lanvera.b_2
import geckoservice.IFinishCallback

/**
 * Ends a group sync for the caller when the group check fails, the only outcome the client reports.
 */
class GeckoGroupCallback(private val finishCallback: IFinishCallback?) : b_2.GroupUpdateListener {
    override fun onFail(e: Throwable?) {
        finishCallback?.onFinish()
    }
}
