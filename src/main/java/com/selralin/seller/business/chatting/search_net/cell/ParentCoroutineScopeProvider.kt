/*
 * Returns the scope that the holder's default-args factory builds for the owner lazy, or null when
 * the holder has no such factory.
 */
package com.selralin.seller.business.chatting.search_net.cell

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class ParentCoroutineScopeProvider(private val ownerLazy: Lazy<*>) : Function0<VScope?> {

    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(ownerLazy).defaultArgsFactory?.invoke()
    }
}
