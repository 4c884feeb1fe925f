/*
 * Each invoke returns the owner of the holder AssemVMLazyFactory gives for the lazy, read fresh
 * rather than stored.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.viewModel.StateStore
import assem.owner.AssemVMLazyFactory

internal class HolderOwnerProvider(private val holder: Lazy<*>) :
    Function0<LifecycleOwner> by { AssemVMLazyFactory.getHolder(holder).owner }
