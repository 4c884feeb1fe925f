/*
 * Invokes the holder's default-args factory to get a VScope, or returns null when the holder has
 * none.
 */
package com.selralin.seller.business.view.cascade

import app.scope2.VScope
import assem.owner.getHolder

class OwnerViewModelFactoryLookup(private val lazy: Lazy<*>) : () -> VScope? {
    override fun invoke(): VScope? {
        val holder = getHolder(lazy)
        return holder.defaultArgsFactory?.invoke()
    }
}
