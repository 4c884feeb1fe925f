/*
 * Hands out the default ViewModelProvider.Factory of the host's owner, which must be an Assem; any
 * other owner makes check throw IllegalStateException before the cast.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelFactoryProvider(private val host: CellHost) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.owner is Assem)
        val owner = host.owner
        return (owner as Assem).defaultViewModelProviderFactory
    }
}
