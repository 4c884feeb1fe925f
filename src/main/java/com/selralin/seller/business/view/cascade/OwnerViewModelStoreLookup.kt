/*
 * Returns the ViewModelStore kept by the holder obtained from the given Lazy, looking it up on
 * each call.
 */
package com.selralin.seller.business.view.cascade

import androidx.lifecycle.ViewModelStore
import assem.owner.getHolder

class OwnerViewModelStoreLookup(private val lazy: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val holder = getHolder(lazy)
        return holder.store
    }
}
