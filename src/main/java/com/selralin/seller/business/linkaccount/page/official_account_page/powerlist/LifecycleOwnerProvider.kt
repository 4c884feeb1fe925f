/*
 * Returns the host's own lifecycleOwner() on each call.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.LifecycleOwner
import cell.CellHost

/**
 * 返回当前 [CellHost] 的 [LifecycleOwner] 的获取者.
 *
 */
class LifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        // requireNotNull throws IllegalArgumentException with the message below when the host
        // reports no lifecycle owner.
        return requireNotNull(host.lifecycleOwner()) {
            "when using VMScope.Custom, we don't allows you to use null lifecycleOwner."
        }
    }
}
