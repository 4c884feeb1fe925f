/*
 * Returns the lifecycle owner stored on the holder that AssemVMLazyFactory gives for the owner
 * lazy.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory

class ParentLifecycleOwnerProvider(private val ownerLazy: Lazy<*>) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner =  AssemVMLazyFactory.getHolder(ownerLazy).owner
}
