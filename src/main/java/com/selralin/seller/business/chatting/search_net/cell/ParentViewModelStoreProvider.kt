/*
 * Returns the view model store kept on the holder that AssemVMLazyFactory gives for the owner
 * lazy.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

class ParentViewModelStoreProvider(private val ownerLazy: Lazy<*>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore =  AssemVMLazyFactory.getHolder(ownerLazy).store
}
