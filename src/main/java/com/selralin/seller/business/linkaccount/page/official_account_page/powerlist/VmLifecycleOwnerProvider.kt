/*
 * Passes the host's lifecycleOwner() to ActivityFinder.findFragment and returns the Fragment found
 * as the LifecycleOwner, so lifecycle follows that Fragment.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

/**
 * 返回包含当前 [CellHost] 的 Fragment 的获取者.
 *
 */
class VmLifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.lifecycleOwner())
    }
}
