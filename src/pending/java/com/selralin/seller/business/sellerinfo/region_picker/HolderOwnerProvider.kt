package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.viewModel.StateStore
import lazyholder.LazyProvider
import assem.owner.AssemVMLazyFactory

/**
 * The holder is looked up on every call, so the owner comes from the holder at call time and not
 * at construction.
 */
internal class HolderOwnerProvider(private val holder: LazyProvider<out StateStore<out Any?>>) :
    Function0<LifecycleOwner> by { AssemVMLazyFactory.getHolder(holder).lifecycleOwner }
