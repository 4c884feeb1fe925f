/*
 * Returns the ViewModelStore held by the AssemVMLazyFactory holder for the given lazy, looking the
 * holder up on every call.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory

public class CellViewModelStoreProvider(private val lazy: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return AssemVMLazyFactory.getHolder(lazy).store
    }
}
