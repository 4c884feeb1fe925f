/*
 * Looks up the AssemVMLazyFactory holder for the given Lazy and invokes its rootFactory, yielding
 * null when no rootFactory is set.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class ScopeAssemblerProvider(private val lazy: Lazy<*>) :
    () -> AssemblerComponent? {

    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(lazy).rootFactory?.invoke()
    }

}
