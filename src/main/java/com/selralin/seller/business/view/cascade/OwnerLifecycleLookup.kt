/*
 * Returns the lifecycle owner stored in the holder that is looked up from the given Lazy.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.LifecycleOwner
import assem.owner.getHolder

class OwnerLifecycleLookup(private val lazy: Lazy<*>) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val holder = getHolder(lazy)
        return holder.owner
    }
}
