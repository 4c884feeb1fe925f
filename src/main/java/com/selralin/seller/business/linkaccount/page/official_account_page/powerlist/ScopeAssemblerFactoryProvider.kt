/*
 * Looks up the holder that AssemVMLazyFactory keeps for the given Lazy and invokes its
 * childFactory, returning null when the holder has no childFactory.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class ScopeAssemblerFactoryProvider(private val lazy: Lazy<*>) :
    () -> AssemComponentProvider? {

    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }
}
