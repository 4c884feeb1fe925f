/*
 * Each invoke returns the store of the holder AssemVMLazyFactory gives for the wrapped lazy, so
 * the store is never cached here.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.viewModel.StateStore
import assem.owner.AssemVMLazyFactory

internal class HolderViewModelStoreProvider(private val holder: Lazy<*>) :
    Function0<ViewModelStore> by { AssemVMLazyFactory.getHolder(holder).store }
