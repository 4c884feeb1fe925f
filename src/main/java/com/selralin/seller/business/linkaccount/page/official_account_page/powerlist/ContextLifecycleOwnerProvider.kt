/*
 * Resolves the Activity from the host's context on every call and returns it as the
 * LifecycleOwner, so callers follow the Activity's lifecycle.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

/**
 * 通过 [CellHost] 的 context 返回 [LifecycleOwner] 的获取者.
 *
 */
class ContextLifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(host.context)
    }
}
