package com.selralin.seller.business.sellerinfo.region_picker

import com.bytedance.assem.arch.viewModel.StateStore
import lazyholder.LazyProvider
import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

/**
 * Returns null when the holder carries no scope provider. Otherwise that provider is invoked on
 * every call.
 */
internal class HolderScopeProvider(private val holder: LazyProvider<out StateStore<out Any?>>) :
    Function0<VScope?> by { AssemVMLazyFactory.getHolder(holder).scopeProvider?.invoke() }
