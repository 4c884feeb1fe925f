/*
 * Returns the store of the holder that AssemVMLazyFactory keeps for the given Lazy, with the
 * holder fetched again on each call.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

/**
 * 通过外部的 [Lazy] 获取 [ViewModelStore].
 *
 */
class ScopeViewModelStoreProvider(private val lazy: Lazy<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(lazy).store
    }
}
