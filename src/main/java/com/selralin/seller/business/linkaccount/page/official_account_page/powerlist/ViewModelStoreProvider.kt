/*
 * Finds the Activity behind the host's context on each call and returns that Activity's
 * viewModelStore, so ViewModels are scoped to the Activity.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

/**
 * 通过 [CellHost] 的 context 返回 [ViewModelStore] 的获取者.
 *
 */
class ViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(host.context).viewModelStore
    }
}
