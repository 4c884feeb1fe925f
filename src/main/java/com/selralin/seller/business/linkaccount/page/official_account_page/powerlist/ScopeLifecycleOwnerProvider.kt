/*
 * Reads the owner from the holder that AssemVMLazyFactory keeps for the given Lazy, looking the
 * holder up again on every call.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

/**
 * 通过外部的 [Lazy] 获取 [LifecycleOwner].
 *
 */
class ScopeLifecycleOwnerProvider(private val lazy: Lazy<*>) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(lazy).owner
    }
}
