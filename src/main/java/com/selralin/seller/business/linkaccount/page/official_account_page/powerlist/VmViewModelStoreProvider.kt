/*
 * Resolves a Fragment from the host's lifecycleOwner() through ActivityFinder.findFragment and
 * returns its viewModelStore, scoping ViewModels to that Fragment rather than to the Activity.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

/**
 * 通过当前容纳的 Fragment 获取 [ViewModelStore]
 *
 */
class VmViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        val fragment = ActivityFinder.findFragment(host.lifecycleOwner())
        return fragment.viewModelStore
    }
}
