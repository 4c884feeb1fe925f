package com.selralin.seller.business.view.cascade

import app.scope2.VScope
import vmlazy.Lazy
import vmowner.getHolder

class OwnerViewModelFactoryLookup(private val lazy: Lazy) : () -> VScope? {
    override fun invoke(): VScope? {
        val holder = getHolder(lazy)
        // Yields null if the holder supplies no factory provider.
        return holder.viewModelFactoryProvider()?.invoke()
    }
}
