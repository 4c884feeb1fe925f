/*
 * Invokes the defaultArgsFactory of the Lazy's AssemVMLazyFactory holder, returning null when that
 * factory is absent.
 */
package com.selralin.seller.business.linkaccount.page.official_account_page.powerlist

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class ScopeViewModelProvider(
    private val lazy: Lazy<*>
) : () -> VScope? {

    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
